/*
 * Lets the user apply a license update either from text on the system clipboard or from a .v2c,
 * .v2cp or .h2h file picked in a file dialog. Both button handlers end in applyV2cUpdate. That
 * method extracts the V2C part with V2cExtractor and passes it to update on the standard license
 * service. Results, the chosen path, extraction failures, service status and I/O errors are
 * written to the LogInformationPanel handed in by the owner, which the other panels that receive
 * it share.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.license.admin.tool.util.V2cExtractor;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;
import ag.leonardo.licensefacade.api.ui.LicenseUIMessages;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Diese Klasse kapselt das Lizenz Update.
 */
public class ApplyUpdatePanel extends JPanel {

	
	/**
	 * Kept as fields; the constructor wires each one to its handler with an action listener.
	 */
	private JButton applyUpdateFromClipboardButton;
	private JButton applyUpdateFromFileButton;
	
	
	/**
	 * Supplied by the constructor and never replaced; all user-facing messages of this panel go
	 * here, so it must be non-null before any button is pressed.
	 */
	private LogInformationPanel logInformationPanel;
	private static Logger logger = LogManager.getLogger(ApplyUpdatePanel.class);
	

	/**
	 * <div class="static_text_de"> Konstruktor fuer die Klasse {@link ApplyUpdatePanel}. </div>
	 * 
	 */
	public ApplyUpdatePanel(LogInformationPanel logInfoPanel) {
		super();
		this.logInformationPanel = logInfoPanel;
		
		setOpaque(false);
		
		// Grid of three columns: the title sits in row 0 across all three, the info text in rows 1
		// to 2 across all three, and the two buttons in row 3, columns 1 and 2, leaving column 0
		// of that row empty.
		setLayout(new GridBagLayout());
		
		JLabel titleLabel = new JLabel(LicenseAdminToolMessages.getString("ApplyUpdatePanel.title"));  //$NON-NLS-1$
		
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT );
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1.0;
		gbc_titleLabel.gridwidth=3;
		add(titleLabel, gbc_titleLabel);
		
		
		JTextArea  lizenzUpdateInfoTextArea  = new JTextArea();
		lizenzUpdateInfoTextArea.setFont(LicenseUIConfiguration.NORMAL_FONT );
		lizenzUpdateInfoTextArea.setText(LicenseAdminToolMessages.getString("ApplyUpdatePanel.applyUpdateInfoText")); //$NON-NLS-1$
		lizenzUpdateInfoTextArea.setEditable(false);
		lizenzUpdateInfoTextArea.setOpaque(false);
		// Line wrap lets the long info message fit the panel width instead of widening the layout.
		lizenzUpdateInfoTextArea.setLineWrap(true);
      
		
		GridBagConstraints gbc_lizenzUpdateInfoTextArea = new GridBagConstraints();
		gbc_lizenzUpdateInfoTextArea.anchor = GridBagConstraints.NORTHWEST;
		gbc_lizenzUpdateInfoTextArea.insets = new Insets(10, 15, 5, 0);
		gbc_lizenzUpdateInfoTextArea.gridx = 0;
		gbc_lizenzUpdateInfoTextArea.gridwidth = 3;
		gbc_lizenzUpdateInfoTextArea.gridy = 1;
		gbc_lizenzUpdateInfoTextArea.gridheight = 2;
		// The info text is the only component here with weighty, so it takes all extra vertical
		// space and the buttons keep their preferred height below it.
		gbc_lizenzUpdateInfoTextArea.weighty = 1.0;
		gbc_lizenzUpdateInfoTextArea.weightx = 3.0/4.0;
		gbc_lizenzUpdateInfoTextArea.fill = GridBagConstraints.BOTH;
		add(lizenzUpdateInfoTextArea, gbc_lizenzUpdateInfoTextArea);
		
		
		applyUpdateFromClipboardButton = new JButton(LicenseAdminToolMessages.getString("ApplyUpdatePanel.applyUpdateFromClipboardButton")); //$NON-NLS-1$
		
		GridBagConstraints gbc_applyUpdateFromClipboardButton = new GridBagConstraints();
		gbc_applyUpdateFromClipboardButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_applyUpdateFromClipboardButton.insets = new Insets(15, 15, 0, 0);
		gbc_applyUpdateFromClipboardButton.gridx = 1;
		gbc_applyUpdateFromClipboardButton.gridy = 3;
		
		add(applyUpdateFromClipboardButton, gbc_applyUpdateFromClipboardButton);
		// Action listeners run on the Swing event dispatch thread, so file reading and the license
		// service call hold up the UI until they return.
		applyUpdateFromClipboardButton.addActionListener(e -> applyUpdateFromClipboard());
		
		applyUpdateFromFileButton = new JButton(LicenseAdminToolMessages.getString("ApplyUpdatePanel.applyUpdateFromFileButton")); //$NON-NLS-1$
		
		GridBagConstraints gbc_applyUpdateFromFileButton = new GridBagConstraints();
		gbc_applyUpdateFromFileButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_applyUpdateFromFileButton.insets = new Insets(15, 15, 0, 0);
		gbc_applyUpdateFromFileButton.gridx = 2;
		gbc_applyUpdateFromFileButton.gridy = 3;
		
		add(applyUpdateFromFileButton, gbc_applyUpdateFromFileButton);
		applyUpdateFromFileButton.addActionListener(e -> applyUpdateFromFile());
		
		JLabel placeHolder = new JLabel("  "); //$NON-NLS-1$
		
		GridBagConstraints gbc_placeHolder = new GridBagConstraints();
		gbc_placeHolder.anchor = GridBagConstraints.NORTHWEST;
		gbc_placeHolder.insets = new Insets(0, 10, 0, 5);
		gbc_placeHolder.gridx = 0;
		gbc_placeHolder.gridy = 0;
		gbc_placeHolder.weightx = 0.8;
		gbc_placeHolder.fill = GridBagConstraints.HORIZONTAL;
		add(placeHolder, gbc_placeHolder);
	
}

	//Update File einlesen:
	private String readUpgradeFile() throws IOException {
		
		   // Filechooser erstellen
        JFileChooser fc =new JFileChooser()
		{

			// Overridden only to set the dialog's window icon from the classpath resource
			// /key.png; the rest is the standard dialog.
			@Override
            protected JDialog createDialog(Component parent)
                    throws HeadlessException {
        
                JDialog dialog = super.createDialog(parent);
                dialog.setIconImage(
                        Toolkit.getDefaultToolkit().getImage(getClass().getResource("/key.png"))); //$NON-NLS-1$
                
                return dialog;
            }
			
		};
	
        fc.setDialogTitle(LicenseAdminToolMessages.getString("ApplyUpdatePanel.fileChooserTitle.readUpdateFile")); //$NON-NLS-1$
		
		// File-Filter generieren und beim FileChooser registrieren
		FileNameExtensionFilter extensionFilter = new FileNameExtensionFilter("V2C-, V2CP- oder H2H-Datei", "v2c", "v2cp","h2h");   //$NON-NLS-1$ //$NON-NLS-2$
		// remove all filter that are defined in filechooser by default
		fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter());
		// use given filter
		fc.setFileFilter(extensionFilter);

		// Ergebnis einlesen
		int returnVal = fc.showOpenDialog(null);
		
		// Any other result from showOpenDialog, cancel or dialog error, falls through to the null
		// return below.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
		    File file = fc.getSelectedFile();
		
		    logInformationPanel.setLogInfoText(file.getAbsolutePath());
		    
		    // readLine drops line terminators, so the result is all lines joined with no
		    // separator; a file with the lines "ab" and "cd" yields "abcd".
		    FileReader fr=new FileReader(file.getAbsolutePath());
			BufferedReader br=new BufferedReader(fr);
			StringBuffer sb=new StringBuffer();
			String s;
			try {
			while((s=br.readLine())!=null){
			sb.append(s);
			}
			} finally {
			// Closing in finally releases the file even when readLine throws; the IOException then
			// propagates to applyUpdateFromFile, which shows its message.
			fr.close();
			}
			
		    // Reached only after the whole file was read, so after a read failure the exception
		    // message appears in the log panel instead of this line.
		    logInformationPanel.setLogInfoText("File: " + file.getName() + ": \n" ); //$NON-NLS-1$ //$NON-NLS-2$
		    
		    return sb.toString();
		}
		
		// A cancelled dialog returns null, which applyUpdateFromFile does not pass on.
		logger.warn("Open command cancelled by user."); //$NON-NLS-1$
		
		return null;
		
	}
	
	protected void applyUpdateFromClipboard() {
		
		try {
			 // getData with stringFlavor throws UnsupportedFlavorException when the clipboard
			 // holds no text; the catch shows its message in the log panel and the license service
			 // is not called.
			 String content = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			 applyV2cUpdate(content);
		} catch (HeadlessException | UnsupportedFlavorException | IOException e) {
			logInformationPanel.setLogInfoText(e.getMessage());
			logger.error(e);
		}
		
	}

	
	protected void applyUpdateFromFile() {
		try {
		
		// I/O errors while reading land in the catch below and are reported the same way as in the
		// clipboard path.
		String content = readUpgradeFile();
		if (content != null) {
			applyV2cUpdate(content);
		}
		
		} catch (HeadlessException | IOException e) {
			logInformationPanel.setLogInfoText(e.getMessage());
			logger.error(e);
		}	
	}
	
	private void applyV2cUpdate(String content)
	{
		
		// An empty Optional means the extractor found no usable V2C content; the method then
		// reports it and returns before contacting the license service.
		Optional<String> v2c = V2cExtractor.extract(content);
		
		if (v2c.isEmpty()) {
			logInformationPanel.setLogInfoText(LicenseAdminToolMessages.getString("ApplyUpdatePanel.noValidV2c")); //$NON-NLS-1$
			return;
		}
		try {
		
		// Only LicenseServiceException is caught; the success message is written only when update
		// returns without throwing.
		LicenseManagerToolLicenseFacade.getLicenseServiceStandard().update(v2c.get());
		logInformationPanel.setLogInfoText(LicenseUIMessages.getString("ProductActivationConfirmationPanel.activationSucceeded")); //$NON-NLS-1$
		} catch (LicenseServiceException e) {
			// Shows the status description and the status code separated by one space.
			logInformationPanel.setLogInfoText(e.getLicenseServiceInfo().getStatusDescription() + " " + e.getLicenseServiceInfo().getStatusCode());  //$NON-NLS-1$
		}	
		
		
	}
}
