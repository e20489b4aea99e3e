/*
 * Assembles the license management view: a BorderLayout panel whose center is a GridBagLayout
 * panel stacking, in column 0, the product key activation, offline C2V activation, upgrade
 * information, apply update and log panels. One LogInformationPanel is created here and handed to
 * each of the four sub-panels, so their messages appear in a single area. The constructor's call
 * order matters: mainPanel first, then the log panel, then the panels that take it, with the
 * upgrade information panel after the product key panel it is linked into. setOpaqueness runs last
 * because it dereferences fields set by those calls.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.licensefacade.api.util.LicenseServiceMessages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Diese Klasse kapselt das Upgrade und Setzen von Lizenzen (*.v2c Dateien)
 */
public class LicenseManagementPanel extends JPanel {

	/**
	 * Inner GridBagLayout container in the center; every sub-panel is added to it, not to this
	 * panel directly.
	 */
	private JPanel mainPanel;
	
	
	private static Logger logger = LogManager.getLogger(LicenseManagementPanel.class);
	/**
	 * Set in configureLogInfoPanel; the only component passed into the sub-panels.
	 */
	private LogInformationPanel logInfoPanel;
	private ApplyUpdatePanel applyUpdatePanel;
	private UpgradeInformationPanel upgradeInformationPanel;
	private ProductKeyActivationPanel productKeyActivationPanel;
	private OfflineActivationC2VPanel offlineActivationC2VPanel;
	
	/**
	 * <div class="static_text_de"> Konstruktor fuer die Klasse {@link LicenseManagementPanel}. </div>
	 * 
	 */
	public LicenseManagementPanel(JFrame owner) {
		super();
		
		setLayout(new BorderLayout(0, 0));
		
		// This no-argument overload creates mainPanel; the one-argument overload of the same name
		// builds the ApplyUpdatePanel instead.
		configureLizenzUpgradePanel();

		// logInfoPanel must exist before the product key, offline activation and apply update
		// panels are built, since they receive it in their constructors.
		configureLogInfoPanel(owner, mainPanel);
		
		configureProductkeyActivationPanel(mainPanel);
		
		configureOfflineActivationC2VPanel(mainPanel);
		
		// Adds the ApplyUpdatePanel in row 3, between the upgrade information panel and the log
		// panel.
		configureLizenzUpgradePanel(mainPanel);
		
		configurePlaceholder(mainPanel);
		
		configureUpgradeInformationPanel(mainPanel);
		

		// Must come last: it dereferences mainPanel, productKeyActivationPanel and logInfoPanel,
		// all created by the calls above.
		setOpaqueness(false);
	}
	

	/**
	 * Setzt die Opaqueness der Komponenten: {@link #setOpaque(boolean)}
	 * 
	 * @param isOpaque
	 */
	private void setOpaqueness(boolean isOpaque) {

		setOpaque(isOpaque);
		// The red background is only painted when isOpaque is true; the constructor passes false,
		// so it does not show. Only this panel, mainPanel, the product key panel and the log panel
		// are changed here; ApplyUpdatePanel clears its own opaque flag in its constructor.
		setBackground(Color.red);

		mainPanel.setOpaque(isOpaque);
		productKeyActivationPanel.setOpaque(isOpaque);
		logInfoPanel.setOpaque(isOpaque);
	}
	
	/**
	 * Erstellt das Hauptpanel fuer die Lizenz Update Elementen
	 */
	private void configureLizenzUpgradePanel() {

		mainPanel = new JPanel();

		mainPanel.setLayout(new GridBagLayout());
		add(mainPanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Hier wird das {@link ProductKeyActivationPanel} Panel konfiguriert
	 * 
	 * @param mainPanel
	 */
	private void configureProductkeyActivationPanel(JPanel mainPanel) {
		productKeyActivationPanel = new ProductKeyActivationPanel(logInfoPanel);

		GridBagConstraints gbc_productKeyActivationPanel = new GridBagConstraints();
		gbc_productKeyActivationPanel.fill = GridBagConstraints.BOTH;
		gbc_productKeyActivationPanel.insets = new Insets(5, 20, 5, 5);
		gbc_productKeyActivationPanel.anchor = GridBagConstraints.NORTHEAST;
		// weightx 1.0 here and on the offline panel lets column 0 take extra width, and fill BOTH
		// stretches each panel across it.
		gbc_productKeyActivationPanel.weightx = 1.0;

		gbc_productKeyActivationPanel.gridx = 0;
		gbc_productKeyActivationPanel.gridy = 0;
		mainPanel.add(productKeyActivationPanel, gbc_productKeyActivationPanel);

	}
	
	/**
	 * Hier wird das {@link OfflineActivationC2VPanel} konfiguriert
	 * 
	 * @param mainPanel
	 */
	private void configureOfflineActivationC2VPanel(JPanel mainPanel) {
		offlineActivationC2VPanel = new OfflineActivationC2VPanel(logInfoPanel);

		GridBagConstraints gbc_offlineActivationC2VPanel = new GridBagConstraints();
		gbc_offlineActivationC2VPanel.fill = GridBagConstraints.BOTH;
		gbc_offlineActivationC2VPanel.insets = new Insets(5, 20, 5, 5);
		gbc_offlineActivationC2VPanel.anchor = GridBagConstraints.NORTHEAST;
		gbc_offlineActivationC2VPanel.weightx = 1.0;

		gbc_offlineActivationC2VPanel.gridx = 0;
		gbc_offlineActivationC2VPanel.gridy = 1;
		mainPanel.add(offlineActivationC2VPanel, gbc_offlineActivationC2VPanel);
	}
	
	/**
	 * Hier wird das {@link UpgradeInformationPanel}-Panel konfiguriert
	 * 
	 * @param mainPanel
	 */
	private void configureUpgradeInformationPanel(JPanel mainPanel) {

		// Must run after configureProductkeyActivationPanel, because the next step hands the new
		// panel to productKeyActivationPanel, which would still be null otherwise.
		upgradeInformationPanel = new UpgradeInformationPanel(logInfoPanel);
		
		// UpgradePanel an das ProductKeyActivationPanel zuweisen:
		productKeyActivationPanel.setUpgradeInformationPanel(upgradeInformationPanel);

		GridBagConstraints gbc_upgradeInformationPanel = new GridBagConstraints();
		gbc_upgradeInformationPanel.fill = GridBagConstraints.BOTH;
		gbc_upgradeInformationPanel.insets = new Insets(5, 20, 5, 5);
		gbc_upgradeInformationPanel.anchor = GridBagConstraints.NORTHEAST;
		gbc_upgradeInformationPanel.gridx = 0;
		gbc_upgradeInformationPanel.gridy = 2;

		mainPanel.add(upgradeInformationPanel, gbc_upgradeInformationPanel);

	}
	
	
	/**
	 * Hier wird das {@link ApplyUpdatePanel}-Panel konfiguriert
	 * 
	 * @param mainPanel
	 */
	private void configureLizenzUpgradePanel(JPanel mainPanel) {


		applyUpdatePanel = new ApplyUpdatePanel(logInfoPanel);

		GridBagConstraints gbc_applyUpdatePanel = new GridBagConstraints();
		gbc_applyUpdatePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_applyUpdatePanel.insets = new Insets(5, 20, 5, 5);
		gbc_applyUpdatePanel.anchor = GridBagConstraints.NORTHEAST;
		gbc_applyUpdatePanel.gridx = 0;
		gbc_applyUpdatePanel.gridy = 3;

		mainPanel.add(applyUpdatePanel, gbc_applyUpdatePanel);

	}

	
	/**
	 * Hier wird das logInfoPanel Panel konfiguriert um Mitteilungen anzuzeigen.
	 * 
	 * @param mainPanel
	 */
	private void configureLogInfoPanel(JFrame owner, JPanel mainPanel) {

		logInfoPanel = new LogInformationPanel();
		// Occupies rows 4 and 5 of column 0, below all the action panels.
		logInfoPanel.setLogAreaBackground(Color.LIGHT_GRAY.brighter());
		
		GridBagConstraints gbc_logInfoPanel = new GridBagConstraints();
		gbc_logInfoPanel.fill = GridBagConstraints.BOTH;
		gbc_logInfoPanel.insets = new Insets(5, 20, 5, 5);
		gbc_logInfoPanel.anchor = GridBagConstraints.SOUTHWEST;
		gbc_logInfoPanel.gridx = 0;
		gbc_logInfoPanel.gridy = 4;
		gbc_logInfoPanel.gridheight = 2;

		mainPanel.add(logInfoPanel, gbc_logInfoPanel);

	}
	
	/**
	 * Text fuer das {@link LogInformationPanel} setzen.
	 * @param txt
	 */
	public void setLogInfoText(String txt) {
		
		// Writes txt to the log panel and repaints it; the logger line records the fixed
		// activation-succeeded message from LicenseServiceMessages, not txt.
		logInfoPanel.setLogInfoText(txt);
		logInfoPanel.repaint();
		logger.info(LicenseServiceMessages.getString("ProductActivationConfirmationPanel.activationSucceeded")); //$NON-NLS-1$
	}
	

	private void configurePlaceholder(JPanel mainPanel) {

		JLabel placeholder = new JLabel("   "); //$NON-NLS-1$
		GridBagConstraints gbc_placeholder = new GridBagConstraints();
		gbc_placeholder.fill = GridBagConstraints.BOTH;
		gbc_placeholder.gridx = 0;
		// The placeholder is the only component in mainPanel with weighty, so row 4 receives all
		// extra vertical space and the panels in rows 0 to 3 stay at their preferred height at the
		// top.
		gbc_placeholder.gridy = 4;
		gbc_placeholder.weightx = 1.0;
		gbc_placeholder.weighty = 1.0;
		mainPanel.add(placeholder, gbc_placeholder);

	}
	
}
