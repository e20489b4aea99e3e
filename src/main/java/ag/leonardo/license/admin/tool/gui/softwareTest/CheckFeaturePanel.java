/*
 * Lays out one left-aligned row with a feature-name field and a button that asks the shared
 * standard license service to check a session for the entered name. The check is attempted only
 * when the service already has a product identification feature. Failures are shown in the
 * caller's text area and logged.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.LicenseServiceException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheckFeaturePanel extends JPanel {

	private JTextField featureNameTextField;
	private JButton checkFeatureButton;
	private JTextArea loggingArea;

	private static Logger logger = LogManager.getLogger(CheckFeaturePanel.class);
	private JPanel mainPanel;

	public CheckFeaturePanel(final JTextArea txtArea) {
		loggingArea = txtArea;
		
		setLayout(new BorderLayout(0, 0));
		mainPanel = new JPanel();
		mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		add(mainPanel, BorderLayout.NORTH);

		final JLabel featureNameLabel = new JLabel("Featurename: ");
		mainPanel.add(featureNameLabel);

		featureNameTextField = new JTextField();
		mainPanel.add(featureNameTextField);
		featureNameTextField.setColumns(30);

		checkFeatureButton = new JButton("checkFeature");
		checkFeatureButton.addActionListener(e -> {
			try {
					String featureName = featureNameTextField.getText();
					// With a null identification feature the call is skipped silently; nothing is
					// written to the text area in that case, nor after a successful check.
					if(LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProductIdentificationFeature() != null) {
						LicenseManagerToolLicenseFacade.getLicenseServiceStandard().featureSessionChecked(featureName);
					}
					
			} catch (LicenseServiceException e1) {
				// The shared text area is overwritten, not appended to, so it shows only the
				// latest failure.
				loggingArea.setText(e1.getLicenseServiceInfo().toString());
				logger.info(e1.getLicenseServiceInfo());
			}
		});
		mainPanel.add(checkFeatureButton);

		setOpaqueness(false);
	}

	public void setOpaqueness(boolean opaque) {
		super.setOpaque(opaque);
		setOpaque(opaque);
		mainPanel.setOpaque(opaque);
	}

	@Override
	public void setEnabled(boolean enable) {
		featureNameTextField.setEnabled(enable);
		checkFeatureButton.setEnabled(enable);
	}


}
