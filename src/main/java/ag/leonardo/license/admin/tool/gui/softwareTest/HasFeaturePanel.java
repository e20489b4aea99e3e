/*
 * Provides a row with a feature-name field, a detached checkbox and a button, with the panel
 * itself as the button's listener. A click asks the shared standard license service to configure
 * itself for the entered name as product identification feature. If that returns true, it fetches
 * the feature for the current protection key and builds a report on the service's identification
 * feature, protection key, product name and feature list. The checkbox only updates the detached
 * flag through setDetached.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.Feature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HasFeaturePanel extends JPanel implements ActionListener {

	private static Logger logger = LogManager.getLogger(HasFeaturePanel.class);

	private JTextField featureNameTextField;
	private JTextArea loggingArea;
	private StringBuilder txt;
	private JPanel mainPanel;
	private boolean detached;

	public HasFeaturePanel(JTextArea textArea) {
		setLayout(new BorderLayout(0, 0));
		loggingArea = textArea;
		mainPanel = new JPanel();
		mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		add(mainPanel, BorderLayout.NORTH);

		JLabel featureNameLabel = new JLabel("Featurename: ");
		mainPanel.add(featureNameLabel);

		featureNameTextField = new JTextField();
		mainPanel.add(featureNameTextField);
		featureNameTextField.setColumns(30);

		JCheckBox detachedCheckbox = new JCheckBox("detached");
		detachedCheckbox.setOpaque(false);
		detachedCheckbox.addActionListener(e -> {
			// The event source is the checkbox itself, so its model's selected state becomes the
			// new detached value.
			AbstractButton abstractButton = (AbstractButton) e.getSource();
			setDetached(abstractButton.getModel().isSelected());
		});
		mainPanel.add(detachedCheckbox);

		JButton hasFeatureButton = new JButton("hasIdentificationFeature");
		hasFeatureButton.addActionListener(this);
		mainPanel.add(hasFeatureButton);

		setOpaqueness(false);
	}

	public void setOpaqueness(boolean opaque) {
		super.setOpaque(opaque);
		setOpaque(opaque);
		mainPanel.setOpaque(opaque);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			String featureName = featureNameTextField.getText();
			// A false result leads to the "No feature" message; true goes on to look up the
			// feature for the service's current protection key.
			boolean hasFeature = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().configureServiceForProductIdentificationFeature(featureName);

			if(hasFeature) {
				Feature feature = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getFeatureForCurrentProtectionKey(featureName);

				txt = new StringBuilder();

				// Even after a true result the lookup can return null; that branch writes only to
				// txt, so the text area keeps whatever it showed before.
				if (feature != null){
					String protectionKey = feature.getProtectionKeyId();
					logger.info("ProtectionKey for feature  " + protectionKey);

					txt.append("hasProductIndentificationFeature() Aufruf");
					// Each line queries the service again instead of reusing earlier results; the
					// product's feature names follow, one indented name per line.
					txt.append("\n Product Identification feature:   " + LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProductIdentificationFeature().getName());
					txt.append("\n Product Protectionkey:  " + LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProtectionKeyId());
					txt.append("\n Product Name:  " + LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProduct().getName());
					txt.append("\n Feature List: ");

					for(Feature f : LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProduct().getFeatures()) {
						txt.append("\n   " + f.getName());
					}

					// Only this short message reaches the text area; the detailed report stays in
					// txt.
					loggingArea.setText("feature found");
				} else {
					txt.append("no nodelocked feature " + featureName + " and no trial with this or expired trial with this feature");            
				}
			} else {
				// For input abc the area shows: No feature "abc" found.
				loggingArea.setText("No feature \"" + featureName + "\" found.");
			}
			logger.info("hasFeature " + hasFeature);  
		} catch (LicenseServiceException e1) {
			logger.info(e1.getLicenseServiceInfo().getStatusDescription() + ":  " + e1.getLicenseServiceInfo().getStatusCode());
		}
	}


	/**
	 * Reflects the checkbox state; false until the checkbox is first clicked.
	 */
	public boolean isDetached() {
		return detached;
	}
	public void setDetached(boolean detached) {
		this.detached = detached;
	}
}
