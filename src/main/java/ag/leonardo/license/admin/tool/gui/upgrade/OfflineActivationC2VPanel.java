package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Panel that reads the recipient fingerprint and saves it as a C2V file.
 */
public class OfflineActivationC2VPanel extends JPanel {

	/** The c2v. */
	private String c2v;
	/** The read c 2 v button. */
	private JButton readC2vButton;
	/** The log information panel. */
	private LogInformationPanel logInformationPanel;
 	// logger (log4j 2)
	private static Logger logger = LogManager.getLogger(OfflineActivationC2VPanel.class);
	
	/**
	 * Instantiates a new offline activation c 2 V panel.
	 */
	public OfflineActivationC2VPanel(LogInformationPanel logInfoPanel) {

		logInformationPanel = logInfoPanel;

		// The panel is laid out in two columns: a full-width title in row 0, then the description
		// label and the button side by side in row 1.
		setLayout(new GridBagLayout());
		// The panel is transparent so the background behind it shows through; only the title label
		// paints its own gray band.
		setOpaqueness(false);
		

		JLabel titleLabel = new JLabel(
				LicenseAdminToolMessages.getString("OfflineActivationPanel.title"));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);

		// A 5-pixel empty border on each side pads the title text inside the gray band.
		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);
		
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1.0;
		// gridwidth 2 makes the title span both columns, above the label in column 0 and the
		// button in column 1.
		gbc_titleLabel.gridwidth = 2;

		add(titleLabel, gbc_titleLabel);


		
		JLabel readSecureStorageLabel = new JLabel(
				LicenseAdminToolMessages.getString("OfflineActivationPanel.c2vInformationLabel"));

		readSecureStorageLabel.setFont(LicenseUIConfiguration.NORMAL_FONT);

		GridBagConstraints gbc_readSecureStorageLabel = new GridBagConstraints();
		gbc_readSecureStorageLabel.weightx = 0.8;
		gbc_readSecureStorageLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_readSecureStorageLabel.fill = GridBagConstraints.HORIZONTAL;

		gbc_readSecureStorageLabel.insets = new Insets(10, 15, 15, 0);

		gbc_readSecureStorageLabel.gridx = 0;
		gbc_readSecureStorageLabel.gridy = 1;
		add(readSecureStorageLabel, gbc_readSecureStorageLabel);
		
		readC2vButton = new JButton(LicenseAdminToolMessages.getString("OfflineActivationPanel.createC2VButton"));

		readC2vButton.addActionListener((ActionEvent e) -> {

			try {
				// The fingerprint must be stored in c2v before the dialog opens, because
				// saveC2VasFile writes this field.
				c2v = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().readRecipientFingerprint();
				// Passing null starts the file chooser in the user's home directory. Its returned
				// message, for a save or a cancel, goes to the log panel.
				logInformationPanel.setLogInfoText(saveC2VasFile(null));
			} catch (LicenseServiceException e1) {
				// If the read fails, c2v keeps its previous value and no save dialog is shown.
				logInformationPanel.setLogInfoText(e1.getLicenseServiceInfo().getStatusCode() + " "
						+ e1.getLicenseServiceInfo().getStatusDescription());

			}
		});
		GridBagConstraints gbc_readC2vButton = new GridBagConstraints();

		gbc_readC2vButton.insets = new Insets(10, 20, 15, 0);

		gbc_readC2vButton.weightx = 1.0;
		gbc_readC2vButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_readC2vButton.gridx = 1;
		gbc_readC2vButton.gridy = 1;
		add(readC2vButton, gbc_readC2vButton);
	}

	/**
	 * Sets the opaqueness.
	 *
	 * @param opaque
	 *            the new opaqueness
	 */
	private void setOpaqueness(boolean opaque) {
		this.setOpaque(opaque);
	}
	
	/**
	 * Gets the read c 2 v button.
	 *
	 * @return the read c 2 v button
	 */
	public JButton getReadC2vButton() {
		return readC2vButton;
	}

	/**
	 * Sets the read c 2 v button.
	 *
	 * @param readC2vButton
	 *            the new read c 2 v button
	 */
	public void setReadC2vButton(JButton readC2vButton) {
		this.readC2vButton = readC2vButton;
	}
	
	/**
	 * Save C 2 V as file.
	 *
	 * @param path
	 *            the path
	 * @return the string
	 */
	private String saveC2VasFile(String path) {
		File file = null;
		String info = "";
		// Check if  file-path is NULL
		if ((path == null)) {
			// Set Path to home of user
			path = System.getProperty("user.home");
		}		
		// map path to file.
		file = new File(path.trim());
		
		// create the filechooser
		JFileChooser chooser = new JFileChooser(path);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setDialogTitle(LicenseAdminToolMessages.getString("OfflineActivationPanel.fileChooserTitle.saveAs"));
		// Set File-Extension Filter
		FileNameExtensionFilter c2vFilter = new FileNameExtensionFilter(LicenseAdminToolMessages.getString("FileChooser.extension.short.c2v.name"),
				LicenseAdminToolMessages.getString("FileChooser.extension.short.c2v"));
		// Removing the accept-all filter leaves the c2v filter as the only choice. A typed name
		// without the extension is handled by checkExtension, which appends it.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		chooser.setFileFilter(c2vFilter);
		chooser.setVisible(true);
		// Show Dialog
		
		final int result = chooser.showSaveDialog(this);
		
		// On cancel or a dialog error no file is written and the failure text is returned.
		if (result == JFileChooser.APPROVE_OPTION) {
			// get path
			path = chooser.getSelectedFile().toString();
			// :Check extension
			// else append otherwise use actual
			file = checkExtension(path);

			// Write File
			PrintWriter out;
			try {
				// write file
				out = new PrintWriter(file.getAbsolutePath());
				// println writes the fingerprint text followed by a line separator.
				out.println(c2v);
				out.close();
			} catch (FileNotFoundException e) {
				logger.error(e);

			}
			
			// The message is the saved-file text, a newline, then the absolute path, including any
			// ".c2v" that was appended.
			info = LicenseAdminToolMessages.getString("OfflineActivationPanel.fileChooser.pathToSavedC2vFile") + "\n "
				+ file.getAbsolutePath();

		} else {
			info = "Could not write c2v";
		}
		chooser.setVisible(false);
		
		return info;
	}

	/**
	 * Check extension.
	 *
	 * @param path
	 *            the file-path
	 * @return the file
	 */
	private File checkExtension(String path) {
		// append according to the extension
		if (!path.endsWith(".c2v")) {
			// append suffix
			path = path + ".c2v";
		}
		return new File(path);

	}
	
}
