/*
 * Shows, inside a titled etched border, one label with the license server IP currently reported by
 * the network license service. The label is filled in the constructor and is read again whenever a
 * license model change event arrives. Feature session events do not affect it. Updates only reach
 * the label once the panel has been registered as a LicenseServiceListener.
 */
package ag.leonardo.license.admin.tool.gui.license.server;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.LicenseServiceEvent;
import ag.leonardo.licensefacade.api.LicenseServiceListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseServerInfoPanel extends JPanel implements
		LicenseServiceListener {

	private JLabel verwendeterLizenzserverLabel;
	private static Logger logger = LogManager
			.getLogger(LicenseServerInfoPanel.class);

	public LicenseServerInfoPanel() {
		logger.info("-1");
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				null, null), "Verwendeter Lizenz Server", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		setLayout(new GridBagLayout());
		setOpaque(false);
		logger.info("0");
		// This initial text is replaced by the server IP in the same constructor.
		verwendeterLizenzserverLabel = new JLabel(">>>>");

		GridBagConstraints gbcVerwendeterLizenzserverLabel = new GridBagConstraints();
		// With horizontal fill and weight 1, the label stretches across the full width of the
		// panel.
		gbcVerwendeterLizenzserverLabel.weightx = 1;
		gbcVerwendeterLizenzserverLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcVerwendeterLizenzserverLabel.anchor = GridBagConstraints.NORTHWEST;
		gbcVerwendeterLizenzserverLabel.gridx = 0;
		gbcVerwendeterLizenzserverLabel.gridy = 0;
		logger.info("1");
		add(verwendeterLizenzserverLabel, gbcVerwendeterLizenzserverLabel);
		logger.info("2");
		verwendeterLizenzserverLabel.setText(LicenseManagerToolLicenseFacade
				.getLicenseServiceNetwork().getCurrentLicenseServerIp());

		logger.info("3");
		verwendeterLizenzserverLabel.setText(LicenseManagerToolLicenseFacade
				.getLicenseServiceNetwork().getCurrentLicenseServerIp());

	}

	@Override
	public void licenseModelChanged(LicenseServiceEvent event) {

		// The IP is fetched again from the facade instead of being read from the event, so the
		// label always shows what the network service reports now.
		verwendeterLizenzserverLabel.setText(LicenseManagerToolLicenseFacade
				.getLicenseServiceNetwork().getCurrentLicenseServerIp());

	}

	/**
	 * Feature session changes do not affect the displayed server, so this handler does nothing.
	 */
	@Override
	public void featureSessionChanged(LicenseServiceEvent event) {
	}

}
