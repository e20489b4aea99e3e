/*
 * Offers a feature-name field and a login button, with the panel as its own listener. A click logs
 * the entered feature in through the shared standard license service, but only when that service
 * already has a product identification feature. The caller's text area is then replaced with the
 * protection key and the session context id. Service failures replace the text with the status
 * description and code, and are also logged.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.SessionContext;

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

public class LoginPanel extends JPanel implements ActionListener {

	private JTextField featureNameTextField;
	private JButton loginButton;
	private JTextArea loggingArea;
	private StringBuilder txt;
	
	private static Logger logger = LogManager.getLogger(LoginPanel.class);
	private JPanel mainPanel;
	

	public LoginPanel(JTextArea textArea) {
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

		loginButton = new JButton("login");
		loginButton.addActionListener(this);
		mainPanel.add(loginButton);
		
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
		loginButton.setEnabled(enable);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			
			String featureName = featureNameTextField.getText();
			
			// With no identification feature nothing happens, and the text area keeps its previous
			// text.
			if(LicenseManagerToolLicenseFacade.getLicenseServiceStandard().getProductIdentificationFeature() != null) {
				SessionContext ctx = LicenseManagerToolLicenseFacade.getLicenseServiceStandard().loginFeature(featureName);
				String protectionKey = ctx.getProtectionKeyId();
				
				txt = new StringBuilder(); 
				// The result reads: login(featureName) Aufruf, then the key indented by two
				// spaces, then Session established, then SessionContextId: followed by the id.
				txt.append("login(featureName) Aufruf\n");
				txt.append(""); 
				txt.append("  " + ctx.getProtectionKeyId());
				txt.append("\n Session established  ");
				txt.append("\n SessionContextId: " + ctx.getSessionContextId() + " ");
				
				loggingArea.setText(txt.toString());
				logger.info("ProtectionKey for feature  " + protectionKey);  
			}
		} catch (LicenseServiceException e1) {
			loggingArea.setText(e1.getLicenseServiceInfo().getStatusDescription() + ":  " + e1.getLicenseServiceInfo().getStatusCode());
			logger.info(e1.getLicenseServiceInfo().getStatusDescription() + ":  " + e1.getLicenseServiceInfo().getStatusCode());
		}
	}
}
