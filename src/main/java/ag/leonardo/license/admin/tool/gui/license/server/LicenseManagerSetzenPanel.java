/*
 * Lets the user enter a license server address: a label, a text field and a button sit on one grid
 * row, with a stretching placeholder further down. On a click the text is checked by
 * IpAddressValidator and, if valid, handed to the network license service as the new license
 * server; otherwise a message dialog is shown and nothing changes. The constructor's call order
 * matters, because every configure step adds to mainPanel, and the listener needs the button.
 */
package ag.leonardo.license.admin.tool.gui.license.server;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.IpAddressValidator;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseManagerSetzenPanel extends JPanel {

	private static final long serialVersionUID = 3968067328448740662L;
	private static final Logger logger = LogManager
			.getLogger(LicenseManagerSetzenPanel.class);
	// GUI Components
	private JTextField setLicenseServerTextField;
	private JButton setLicenseServerButton;
	private JPanel mainPanel;
	private JLabel setLicenseServerLabel;

	// *************************************************************************
	// * Constructor
	// *************************************************************************

	public LicenseManagerSetzenPanel() {
		logger.info("init LicenseManagerSetzenPanel");
		setLayout(new BorderLayout(0, 0));

		configureLicenseServerSecureStoragePanel();
		configureSetLicenseServerLabel(mainPanel);
		configureSetLicenseServerTextField(mainPanel);
		configureSetLicenseServerButton(mainPanel);
		configurePlaceholder(mainPanel);
		// Starts transparent so the surrounding container's background shows through both panels.
		setOpaqueness(false);
		configureServerButtonListener();
	}

	/**
	 * Changes this panel and mainPanel together; mainPanel fills the centre of this panel, so
	 * changing only one of them would have no visible effect.
	 */
	public void setOpaqueness(boolean opaque) {
		setOpaque(opaque);
		mainPanel.setOpaque(opaque);

	}

	private void configureLicenseServerSecureStoragePanel() {
		mainPanel = new JPanel();
		// The BorderLayout centre makes mainPanel take all the space of this panel.
		add(mainPanel, BorderLayout.CENTER);
		mainPanel.setLayout(new GridBagLayout());

	}

	/**
	 * Puts the label in column 0 of row 0, pinned to the top left.
	 */
	private void configureSetLicenseServerLabel(JPanel neuenLicenseServerSetzenPanel) {
		setLicenseServerLabel = new JLabel(
				LicenseAdminToolMessages
				.getString("LicenseManagerSetzenPanel.setNewLicenseManager"));

		GridBagConstraints gbcSetLicenseServerLabel = new GridBagConstraints();
		gbcSetLicenseServerLabel.anchor = GridBagConstraints.NORTHWEST;
		gbcSetLicenseServerLabel.insets = new Insets(5, 0, 5, 5);
		gbcSetLicenseServerLabel.gridx = 0;
		gbcSetLicenseServerLabel.gridy = 0;
		neuenLicenseServerSetzenPanel
				.add(setLicenseServerLabel, gbcSetLicenseServerLabel);
	}

	private void configureSetLicenseServerTextField(JPanel neuenLicenseServerSetzenPanel) {
		setLicenseServerTextField = new JTextField();

		GridBagConstraints gbcSetLicenseServerTextField = new GridBagConstraints();
		gbcSetLicenseServerTextField.anchor = GridBagConstraints.NORTHWEST;
		gbcSetLicenseServerTextField.fill = GridBagConstraints.HORIZONTAL;
		// The field is the only control in row 0 with a horizontal weight, so it grows with the
		// panel while the label and button keep their preferred width.
		gbcSetLicenseServerTextField.weightx = 0.8;
		gbcSetLicenseServerTextField.insets = new Insets(5, 5, 5, 5);
		gbcSetLicenseServerTextField.gridx = 1;
		gbcSetLicenseServerTextField.gridy = 0;
		neuenLicenseServerSetzenPanel.add(setLicenseServerTextField,
				gbcSetLicenseServerTextField);

	}

	/**
	 * Puts the button in column 2 of row 0, aligned to the right edge.
	 */
	private void configureSetLicenseServerButton(JPanel neuenLicenseServerSetzenPanel) {
		setLicenseServerButton = new JButton("übernehmen");

		GridBagConstraints gbcSetLicenseServerButton = new GridBagConstraints();
		gbcSetLicenseServerButton.insets = new Insets(5, 5, 5, 0);
		gbcSetLicenseServerButton.gridwidth = 1;
		gbcSetLicenseServerButton.anchor = GridBagConstraints.NORTHEAST;
		gbcSetLicenseServerButton.gridx = 2;
		gbcSetLicenseServerButton.gridy = 0;
		neuenLicenseServerSetzenPanel.add(setLicenseServerButton,
				gbcSetLicenseServerButton);

	}

	private void configureServerButtonListener() {
		// On each click the current text is validated. Only an address accepted by
		// IpAddressValidator reaches the network license service; any other input leaves the
		// configured server as it was.
		setLicenseServerButton.addActionListener(e -> {
			String ip = setLicenseServerTextField.getText();
			if (IpAddressValidator.isIpAddress(ip)) {
				LicenseManagerToolLicenseFacade.getLicenseServiceNetwork()
						.setLicenseServer(setLicenseServerTextField.getText());
				LicenseManagerToolLicenseFacade.getLicenseServiceNetwork()
						.setLicenseServer(setLicenseServerTextField.getText());
			} else {
				// The text field is the dialog's parent, so the message appears over the field.
				JOptionPane.showMessageDialog(setLicenseServerTextField,
						"Bitte gültige IP Adresse eingeben! ----.----.----.----");
			}
		});
	}

	/**
	 * The parameter has the same name as the field and receives that same panel from the
	 * constructor.
	 */
	private void configurePlaceholder(JPanel mainPanel) {
		JLabel placeholder = new JLabel("   ");
		placeholder.setBackground(Color.RED);
		GridBagConstraints gbcPlaceholder = new GridBagConstraints();
		// Spans all three columns in row 2 with full weights, so it takes the spare width and
		// height and keeps row 0 at the top of the panel.
		gbcPlaceholder.fill = GridBagConstraints.BOTH;
		gbcPlaceholder.anchor = GridBagConstraints.NORTHWEST;
		gbcPlaceholder.gridwidth = 3;
		gbcPlaceholder.gridx = 0;
		gbcPlaceholder.gridy = 2;
		gbcPlaceholder.weightx = 1.0;
		gbcPlaceholder.weighty = 1.0;
		mainPanel.add(placeholder, gbcPlaceholder);
	}
}
