/*
 * Collects a product key in a masked text field and sends it to the standard license service's
 * activate call, writing each outcome into the shared log panel. The activate button is enabled
 * only while ProductKeyFormat.isComplete accepts the field text, and the field's document listener
 * rechecks this after every edit. After each click, if an UpgradeInformationPanel has been
 * supplied through setUpgradeInformationPanel, its product combo is reloaded so the list reflects
 * the activation. The field is built before the button is assigned, and the listener reads
 * activationButton, so it relies on no document edits happening until the constructor has
 * finished.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.license.admin.tool.util.ProductKeyFormat;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class ProductKeyActivationPanel.
 */
public class ProductKeyActivationPanel extends JPanel {
	/** The webservice path. */
	private static String webservicePath = "ems/v71/ws/";
	/** The productkey textfield. */

	private JFormattedTextField productkeyTextfield;

	/** The Constant BIG_FONT. */
	public static Font BIG_FONT = new Font("Verdana", Font.PLAIN, 12);

	// logger (log4j 2)
	/** The Constant logger. */
	private static final Logger logger = LogManager.getLogger(ProductKeyActivationPanel.class);

	/** The activation button. */
	private JButton activationButton;

	/** The log information panel. */
	private LogInformationPanel logInformationPanel;

	/** The upgrade information panel. */
	private UpgradeInformationPanel upgradeInformationPanel;


	/**
	 * Instantiates a new product key activation panel.
	 *
	 */
	public ProductKeyActivationPanel(LogInformationPanel logInfoPanel) {
		this.setLayout(new GridBagLayout());

		logInformationPanel = logInfoPanel;
		// Not opaque, so the parent container's background shows behind the components.
		this.setOpaque(false);

		JLabel titleLabel = new JLabel(LicenseAdminToolMessages.getString("ProductActivationPanel.activationKeyActivation"));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);

		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);

		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1.0;
		// Spanning both grid columns with weightx 1.0 lets the title bar stretch across the field
		// and the button below it.
		gbc_titleLabel.gridwidth = 2;
		add(titleLabel, gbc_titleLabel);

		try {
			// Builds productkeyTextfield, which must exist before it is added to the layout at
			// 330.
			formatProductkeyTextfield();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GridBagConstraints gbc_productkeyTextField = new GridBagConstraints();
		gbc_productkeyTextField.anchor = GridBagConstraints.NORTHEAST;
		gbc_productkeyTextField.insets = new Insets(15, 15, 0, 0);
		gbc_productkeyTextField.fill = GridBagConstraints.HORIZONTAL;

		gbc_productkeyTextField.gridx = 0;
		gbc_productkeyTextField.gridy = 1;
		// The button keeps the default weightx of 0, so any extra width goes to the text field and
		// the button stays at its preferred size.
		gbc_productkeyTextField.weightx = 0.6;
		add(productkeyTextfield, gbc_productkeyTextField);

		activationButton = new JButton(LicenseAdminToolMessages.getString("ProductActivationPanel.activate"));
		// Starts disabled because the new field holds only placeholder characters; the document
		// listener enables it once the key is complete.
		activationButton.setEnabled(false);

		GridBagConstraints gbc_activationButton = new GridBagConstraints();
		gbc_activationButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_activationButton.insets = new Insets(15, 15, 15, 0);
		gbc_activationButton.gridx = 1;
		gbc_activationButton.gridy = 1;
		add(activationButton, gbc_activationButton);

		// register Listener
		activationButton.addActionListener((ActionEvent e) -> {

			// The combo refresh below runs after every click, whether the activation succeeded,
			// failed or was rejected as invalid.
			runActivation();
			// The upgrade panel is optional and stays null until setUpgradeInformationPanel is
			// called.
			if (upgradeInformationPanel != null) {
				upgradeInformationPanel.updateProductCombo();
			}
		});

	}

	/**
	 * Sets the upgrade information panel.
	 *
	 * @param upgradeInformationPanel
	 *            the new upgrade information panel
	 */
	public void setUpgradeInformationPanel(UpgradeInformationPanel upgradeInformationPanel) {
		this.upgradeInformationPanel = upgradeInformationPanel;
	}

	/**
	 * Formats the productkey text field and add an document listener.
	 *
	 * @throws ParseException
	 *             the parse exception
	 */
	private void formatProductkeyTextfield() throws ParseException {
		// The null check makes repeated calls leave the existing field and its listener untouched.
		if (productkeyTextfield == null) {
			// Each 'H' accepts one hexadecimal character and each dash is a fixed literal, giving
			// 32 editable positions in 8-4-4-4-12 groups.
			MaskFormatter mf = new MaskFormatter("HHHHHHHH-HHHH-HHHH-HHHH-HHHHHHHHHHHH");
			// Unfilled positions show as '.', and getText includes them, so the key check sees
			// dots until every position is typed.
			mf.setPlaceholderCharacter('.');

			productkeyTextfield = new JFormattedTextField(mf);

			productkeyTextfield.setAlignmentX(JFormattedTextField.CENTER_ALIGNMENT);
			productkeyTextfield.setColumns(30);
			productkeyTextfield.setHorizontalAlignment(SwingConstants.CENTER);
			productkeyTextfield.setForeground(Color.ORANGE.darker());
			productkeyTextfield.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// With COMMIT, leaving the field commits a valid value and otherwise keeps the edited
			// text rather than reverting it.
			productkeyTextfield.setFocusLostBehavior(JFormattedTextField.COMMIT);

			productkeyTextfield.setFont(BIG_FONT);
			// All three callbacks rerun the same check, so typing, deleting and attribute changes
			// all keep the button state current.
			productkeyTextfield.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {

					enableDisableActivationButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableDisableActivationButton();

				}

				@Override
				public void changedUpdate(DocumentEvent e) {

					enableDisableActivationButton();
				}
			});

		}
	}

	/**
	 * Run activation.
	 */
	private void runActivation() {

		/**
		 * Verify Activation-Key
		 */
		boolean activationDataOk = isActivationKeyValid();
		/**
		 * Start Activation Process
		 */
		if (activationDataOk == false) {
			String title = "ERROR";
			String message = LicenseAdminToolMessages.getString(
					"ProductActivationPanel.productKey.notValid.enterValidProductkey");
			// A null parent centres the dialog on the screen instead of on this panel.
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
			productkeyTextfield.requestFocus();
			logInformationPanel.setLogInfoText(LicenseAdminToolMessages.getString("ProductActivationPanel.productKey.notValid"));

		} else {
			LicenseServiceInfo info = null;
			try {
				// The key is logged before the service call, so it appears in the log even when
				// the call throws.
				logInformationPanel
						.setLogInfoText(LicenseAdminToolMessages.getString("ProductActivationPanel.activate.info") + " "
								+ productkeyTextfield.getText());
				info = LicenseManagerToolLicenseFacade.getLicenseServiceStandard()
						.activate(productkeyTextfield.getText());
				// Only status 200 counts as success; any other code is shown together with its
				// description.
				if (info.getStatusCode() == 200) {
					logInformationPanel.setLogInfoText(LicenseAdminToolMessages.getString("ProductActivationPanel.activationSucceeded"));
				} else {
					logInformationPanel
							.setLogInfoText(info.getStatusCode() + " " + info.getStatusDescription());
				}
			} catch (LicenseServiceException e) {
				logger.error(e);
				info = e.getLicenseServiceInfo();
				// On the exception path the description comes before the status code, the reverse
				// of the order at 439.
				logInformationPanel.setLogInfoText(info.getStatusDescription() + "  " + info.getStatusCode());
			}

			repaint();

		}
	}

	/**
	 * Enable disable activation button.
	 */
	private void enableDisableActivationButton() {

		// Recomputed on every document change, so deleting a single character from a complete key
		// disables the button again.
		activationButton.setEnabled(isActivationKeyValid());

	}

	/**
	 * Checks if is activation key valid.
	 *
	 * @return true, if is activation key valid
	 */
	private boolean isActivationKeyValid() {
		return ProductKeyFormat.isComplete(productkeyTextfield.getText());
	}

}
