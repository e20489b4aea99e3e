/*
 * Lets the user pick one of the updatable products from LicenseManagerToolLicenseFacade, read that
 * product's upgrade information from the standard license service by its protection key, and save
 * the text as a .c2v file through a save dialog. The service result is held in the c2v field until
 * saveC2VasFile writes it, and the message from the save, from a cancel, or from a
 * LicenseServiceException goes to the shared log panel. updateProductCombo is public so another
 * panel, such as ProductKeyActivationPanel after an activation, can reload the list. The button's
 * enabled state is computed at construction and on every reload, and follows whether the combo has
 * a selection.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class UpgradeInformationPanel.
 */
public class UpgradeInformationPanel extends JPanel {


	/** The c2v. */
	private String c2v;

	/** The read c 2 v button. */
	private JButton readC2vButton;
	
	/** The log information panel. */
	private LogInformationPanel logInformationPanel;

	/** The product combo. */
	private JComboBox<Product> productCombo;

	// logger (log4j 2)
	/** The logger. */
	private static Logger logger = LogManager.getLogger(UpgradeInformationPanel.class);

	/**
	 * Instantiates a new upgrade information panel.
	 *
	 */

	public UpgradeInformationPanel(LogInformationPanel logInfoPanel) {
		
		logInformationPanel = logInfoPanel;
		this.setLayout(new GridBagLayout());

		JLabel titleLabel = new JLabel(LicenseAdminToolMessages.getString("UpgradeInformationPanel.title"));

		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);

		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);

		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;

		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;

		gbc_titleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1.0;
		// Spanning both columns lets the title bar stretch across the combo and the button.
		gbc_titleLabel.gridwidth = 2;

		add(titleLabel, gbc_titleLabel);

		JLabel descriptionLabel = new JLabel(
				LicenseAdminToolMessages.getString("UpgradeInformationPanel.description"));
		descriptionLabel.setFont(LicenseUIConfiguration.NORMAL_FONT);
		GridBagConstraints gbc_descriptionLabel = new GridBagConstraints();
		gbc_descriptionLabel.weightx = 0.8;
		gbc_descriptionLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_descriptionLabel.fill = GridBagConstraints.HORIZONTAL;

		gbc_descriptionLabel.insets = new Insets(10, 15, 0, 0);

		gbc_descriptionLabel.gridx = 0;
		gbc_descriptionLabel.gridy = 1;
		gbc_descriptionLabel.gridwidth = 2;

		add(descriptionLabel, gbc_descriptionLabel);
		
		// A combo built from an array selects the first product when the array is non-empty; with
		// an empty array the selection is null.
		productCombo = new JComboBox<>(LicenseManagerToolLicenseFacade.getUpdatableProducts());

		// show the product name in the combo
		productCombo.setRenderer(new BasicComboBoxRenderer() {

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				// The superclass call applies selection colours and a default text, which is then
				// replaced by the product name.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				// Values that are not a Product, including null for an empty list, keep the text
				// set by the superclass.
				if (value instanceof Product product) {
					setText(product.getName());
				}
				return this;
			}
		});

		GridBagConstraints gbc_combo = new GridBagConstraints();
		gbc_combo.weightx = 0.8;
		gbc_combo.anchor = GridBagConstraints.NORTHWEST;
		gbc_combo.fill = GridBagConstraints.HORIZONTAL;

		gbc_combo.insets = new Insets(10, 15, 15, 0);

		gbc_combo.gridx = 0;
		gbc_combo.gridy = 2;
		add(productCombo, gbc_combo);

		
		readC2vButton = new JButton(LicenseAdminToolMessages.getString("UpgradeInformationPanel.createC2VButton"));

		// Checked only here and in updateProductCombo, so an empty product list leaves the button
		// disabled until the next reload.
		readC2vButton.setEnabled(productCombo.getSelectedItem() != null);
		readC2vButton.addActionListener((ActionEvent e) -> {

			try {
				// The button is enabled only when a selection exists, so selectedProduct is
				// non-null whenever this listener can be triggered.
				Product selectedProduct = (Product) productCombo.getSelectedItem();
				// Get the ProtectionKey of selected product
				String protectionKey = selectedProduct.getProtectionKey();				
				// Execute creation
				c2v = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().readLicenseUpgradeInformation(protectionKey);
				// Passing null starts the dialog in the user's home directory; the returned
				// message, for a save or a cancel, goes to the log panel.
				logInformationPanel.setLogInfoText(saveC2VasFile(null));
				this.validate();			

			} catch (LicenseServiceException e1) {
				// On a service failure no dialog opens, and c2v keeps whatever value it held
				// before.
				logInformationPanel.setLogInfoText(e1.getLicenseServiceInfo().getStatusCode() + " "
						+ e1.getLicenseServiceInfo().getStatusDescription());

			}

		});
		GridBagConstraints gbc_readC2vButton = new GridBagConstraints();

		gbc_readC2vButton.insets = new Insets(10, 20, 15, 0);

		gbc_readC2vButton.weightx = 1.0;
		gbc_readC2vButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_readC2vButton.gridx = 1;
		gbc_readC2vButton.gridy = 2;

		add(readC2vButton, gbc_readC2vButton);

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

		// Check if file-path is NULL
		if ((path == null)) {
			// Set Path to home of user
			path = System.getProperty("user.home");
		}
		// map path to file.
		file = new File(path.trim());

		// create the filechooser
		JFileChooser chooser = new JFileChooser(path);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setDialogTitle(LicenseAdminToolMessages.getString("UpgradeInformationPanel.fileChooserTitle.saveAs"));
		// Set File-Extension Filter
		FileNameExtensionFilter c2vFilter = new FileNameExtensionFilter(
				LicenseAdminToolMessages.getString("FileChooser.extension.short.c2v.name"),
				LicenseAdminToolMessages.getString("FileChooser.extension.short.c2v"));
		// Removing the accept-all filter leaves the c2v filter as the only choice in the dialog.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		chooser.setFileFilter(c2vFilter);
		chooser.setVisible(true);
		// Show Dialog

		final int result = chooser.showSaveDialog(this);

		// Only an approved dialog writes a file; cancelling, closing the dialog or a dialog error
		// all return "Could not write c2v".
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
				// println appends a line separator after the text, and opening the PrintWriter
				// replaces any existing file at that path.
				out.println(c2v);
				out.close();
			} catch (FileNotFoundException e) {
				// If the file cannot be opened, the exception goes to the logger.
				logger.error(e);

			}
			chooser.setVisible(false);
			// For example, choosing /tmp/server saves and reports /tmp/server.c2v, after the
			// localized message and a line break.
			return LicenseAdminToolMessages.getString("UpgradeInformationPanel.fileChooser.pathToSavedC2vFile") + "\n "
					+ file.getAbsolutePath();

		}
		chooser.setVisible(false);
		return "Could not write c2v";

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
		// For example, "up" becomes "up.c2v" and "up.c2v" is kept unchanged, while "up.C2V"
		// becomes "up.C2V.c2v" because endsWith is case-sensitive.
		return new File(path);

	}

	/**
	 * Reloads the updatable products into the product combo.
	 */
	public void updateProductCombo() {
		Product[] products = LicenseManagerToolLicenseFacade.getUpdatableProducts();
		// A fresh model selects its first product again, so any earlier selection is lost; an
		// empty array leaves nothing selected.
		productCombo.setModel(new DefaultComboBoxModel<Product>(products));
		// Reapplies the same rule as the constructor, so the button turns off when the reload
		// returns no products.
		readC2vButton.setEnabled(productCombo.getSelectedItem() != null);
	}

}
