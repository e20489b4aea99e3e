/*
 * Presents a feature-name field and a logout button wired to this panel. On a click, if the shared
 * standard license service has a product identification feature, the entered feature is logged out
 * and the boolean outcome is shown; otherwise nothing changes. The widgets are built in initGui,
 * which must run before setOpaqueness because that method reads mainPanel.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.LicenseServiceException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogoutPanel extends JPanel implements ActionListener {

	private JTextField featureNameTextField;
	private JButton logoutButton;
	private JTextArea loggingArea;

	private static Logger logger = LogManager.getLogger(LogoutPanel.class);
	private JPanel mainPanel;

	public LogoutPanel(JTextArea textArea) {
		setLayout(new BorderLayout(0, 0));

		initGui(textArea);
		setOpaqueness(false);
	}


	private void initGui(final JTextArea textArea) {
		loggingArea = textArea;

		mainPanel = new JPanel();
		mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		add(mainPanel, BorderLayout.NORTH);

		final JLabel featureNameLabel = new JLabel("Featurename: ");
		mainPanel.add(featureNameLabel);

		featureNameTextField = new JTextField();
		mainPanel.add(featureNameTextField);
		featureNameTextField.setColumns(30);

		logoutButton = new JButton("logout");

		logoutButton.addActionListener(this);
		mainPanel.add(logoutButton);
	}


	public void setOpaqueness(boolean opaque) {
		super.setOpaque(opaque);
		setOpaque(opaque);
		mainPanel.setOpaque(opaque);
	}


	@Override
	public void setEnabled(boolean enable) {
		featureNameTextField.setEnabled(enable);
		logoutButton.setEnabled(enable);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {

			String featureName = featureNameTextField.getText();

			if(LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProductIdentificationFeature() != null) {
				// The return value is shown as is: a false result yields the text "feature logged
				// out!   false", so the prefix appears for either outcome.
				boolean success = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().logoutFeature(featureName);

				logger.info(success);
				loggingArea.setText("feature logged out!   " + success);
			}
		} catch (LicenseServiceException e1) {
			// Failures overwrite the area with the status description, a colon, two spaces and the
			// status code, and log the same string.
			loggingArea.setText(e1.getLicenseServiceInfo().getStatusDescription() + ":  " + e1.getLicenseServiceInfo().getStatusCode());
			logger.info(e1.getLicenseServiceInfo().getStatusDescription() + ":  " + e1.getLicenseServiceInfo().getStatusCode());
		}
	}
}
