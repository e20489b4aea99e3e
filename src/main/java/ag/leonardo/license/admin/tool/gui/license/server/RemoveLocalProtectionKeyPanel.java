/*
 * Lists the features of all updatable products in a sortable, single-selection table and lets the
 * user remove the protection key of the selected feature's product. initGui creates the model,
 * fills it through initTableContent and then lays out the table and the refresh and remove
 * buttons. Removing maps the selected view row to a model row, removes by the product's hasp id
 * through the standard license service, reconfigures that service and reloads the table. Refresh
 * reconfigures and reloads as well. As an ItemListener the panel reloads when a license manager
 * with a different IP is chosen, and as an ActionListener it clears the table.
 */
package ag.leonardo.license.admin.tool.gui.license.server;

import ag.leonardo.license.admin.tool.FeatureEvent;
import ag.leonardo.license.admin.tool.FeatureListener;
import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.license.admin.tool.util.SessionTable;
import ag.leonardo.licensefacade.api.LicenseService;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.LicenseManager;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoveLocalProtectionKeyPanel extends JPanel implements
		ItemListener, ActionListener {

	private static Logger logger = LogManager
			.getLogger(RemoveLocalProtectionKeyPanel.class);

	private JLabel currentLizenzServerIpLabel;

	private ArrayList<Product> productList;

	private FeaturesTableModel featuresTableModel;
	private SessionTable featuresTable;

	/**
	 * Row height in pixels passed to setRowHeight.
	 */
	private final static int DEFAULT_ROW_HEIGHT = 21;

	/**
	 * These listeners are notified only when removal is requested while no feature is selected.
	 */
	private List<FeatureListener> featureListeners = new ArrayList<FeatureListener>();

	/**
	 * IP of the license manager last chosen through itemStateChanged. It starts empty, so the
	 * first choice of a manager with a non-empty IP triggers a reload.
	 */
	private String currentLicenseManagerView = "";

	private JButton removeProtectionKeyButton;

	private JButton refreshButton;

	private LogInformationPanel logInfoPanel;
	
	/**
	 * logInfoPanel must not be null, because the first table fill during construction may already
	 * write a status message to it.
	 */
	public RemoveLocalProtectionKeyPanel(LicenseService licenseService, LogInformationPanel logInfoPanel) {
		super();
		setLayout(new GridBagLayout());
		this.logInfoPanel = logInfoPanel;
		setOpaque(false);
		initGui();
	}

	/**
	 * The model must exist before initTableContent fills it and before layoutFeatureTable binds it
	 * to the table. The table is still null during this first fill, so no repaint happens then.
	 */
	private void initGui() {
		productList = new ArrayList<Product>();
		featuresTableModel = new FeaturesTableModel();
		layoutCurrentLizenzServerIpLabel();
		initTableContent(LicenseManagerToolLicenseFacade.getLicenseServiceNetwork().getCurrentLicenseServerIp());

		layoutFeatureTable();
		initRefreshButton();
		initRemoveProtectionKeyButton();

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Every item delivered must be a LicenseManager. Choosing the same IP again skips the
		// reload, so selecting a manager with a given IP twice in a row reloads only once.
		String ip = ((LicenseManager) e.getItem()).getIp();
		if (!ip.equals(currentLicenseManagerView)) {

			currentLicenseManagerView = ip;
			// The old rows are cleared first so the row numbering restarts at 1 for the new
			// content.
			clearTable();
			initTableContent(ip);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		logger.info("clear model because of actionEvent");
		featuresTableModel.clear();
	}

	public void addFeatureListener(FeatureListener l) {
		this.featureListeners.add(l);
	}

	public void removeFeatureListener(FeatureListener l) {
		this.featureListeners.remove(l);
	}

	public void clearTable() {
		featuresTableModel.clear();

	}

	private void layoutCurrentLizenzServerIpLabel() {
		// The IP is read once, when the label is built; later server changes do not update this
		// text.
		currentLizenzServerIpLabel = new JLabel("Local License Server IP: "
				+ LicenseManagerToolLicenseFacade.getLicenseServiceNetwork()
						.getCurrentLicenseServerIp());
		currentLizenzServerIpLabel.setOpaque(true);
		currentLizenzServerIpLabel.setBackground(Color.GRAY);
		currentLizenzServerIpLabel.setForeground(Color.ORANGE);
		currentLizenzServerIpLabel.setBorder(BorderFactory.createEmptyBorder(5,
				5, 5, 5));
		currentLizenzServerIpLabel.setFont(LicenseUIConfiguration.BOLD_FONT);

		GridBagConstraints gbcCurrentLizenzServerIpLabel = new GridBagConstraints();
		gbcCurrentLizenzServerIpLabel.anchor = GridBagConstraints.NORTHWEST;
		gbcCurrentLizenzServerIpLabel.insets = new Insets(0, 0, 5, 0);
		gbcCurrentLizenzServerIpLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcCurrentLizenzServerIpLabel.gridx = 0;
		gbcCurrentLizenzServerIpLabel.gridy = 0;
		gbcCurrentLizenzServerIpLabel.weightx = 1;
		gbcCurrentLizenzServerIpLabel.gridwidth = 2;
		add(currentLizenzServerIpLabel, gbcCurrentLizenzServerIpLabel);

	}

	private void initTableContent(String ip) {
		try {
			// Features are added product by product, so numbering runs across products: product A
			// with two features and product B with one give rows 1, 2 and 3.
			List<Product> products = Arrays
					.asList(LicenseManagerToolLicenseFacade
							.getUpdatableProducts());
			if (!products.isEmpty()) {
				// Clearing before the fill resets the model's counter, so each reload numbers the
				// rows from 1.
				featuresTableModel.clear();
				for (Product p : products) {
					productList.add(p);
					for (Feature f : p.getFeatures()) {
						featuresTableModel.addRow(f);
					}
				}
			} else {

				// With no products, the model falls back to its single blank row and a status
				// message explains why.
				featuresTableModel.clear();
				logInfoPanel.setLogInfoText("No product found.");
			}
			// During the first fill from initGui the table does not exist yet, so it is only
			// repainted on later reloads.
			if (featuresTable != null) {
				logger.info("featuresTable size: {}", featuresTable.getSize());
				featuresTable.repaint();
			}
		} catch (LicenseServiceException e) {
			// When the service fails, the model is left empty and the status description is shown
			// in the log panel.
			logInfoPanel.setLogInfoText(e.getLicenseServiceInfo()
					.getStatusDescription()
					+ e.getLicenseServiceInfo().getStatusDescription());
			featuresTableModel.clear();
		}

	}

	private void layoutFeatureTable() {
		featuresTable = new SessionTable();
		// The header goes in its own grid cell in row 2, directly above the table in row 3,
		// because the table is not inside a scroll pane that would otherwise show it.
		GridBagConstraints gbcFeaturesTableHeader = new GridBagConstraints();
		gbcFeaturesTableHeader.gridx = 0;
		gbcFeaturesTableHeader.gridy = 2;
		gbcFeaturesTableHeader.gridwidth = 2;
		gbcFeaturesTableHeader.anchor = GridBagConstraints.NORTHWEST;
		gbcFeaturesTableHeader.fill = GridBagConstraints.BOTH;
		gbcFeaturesTableHeader.insets = new Insets(10, 15, 0, 0);

		featuresTable.setModel(featuresTableModel);
		// Clicking a header sorts the view, after which view and model row indices differ; the
		// remove path converts between them.
		featuresTable.setAutoCreateRowSorter(true);
		featuresTable.setRowHeight(DEFAULT_ROW_HEIGHT);
		featuresTable.setIntercellSpacing(new Dimension(10, 3));
		featuresTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		featuresTable.getTableHeader().setReorderingAllowed(true);
		// The number column is capped at 40 pixels so the name columns get the remaining width.
		featuresTable.getColumnModel().getColumn(FeaturesTableModel.COLUMN_NUMBER).setMaxWidth(40);
		add(featuresTable.getTableHeader(), gbcFeaturesTableHeader);
		GridBagConstraints gbcFeaturesTable = new GridBagConstraints();
		gbcFeaturesTable.gridx = 0;
		gbcFeaturesTable.gridy = 3;
		gbcFeaturesTable.gridwidth = 2;
		gbcFeaturesTable.anchor = GridBagConstraints.NORTHWEST;
		gbcFeaturesTable.fill = GridBagConstraints.BOTH;
		// This cell takes most of the spare vertical space, leaving the button row at its
		// preferred height.
		gbcFeaturesTable.weighty = 0.9;
		gbcFeaturesTable.weightx = 1;
		gbcFeaturesTable.insets = new Insets(0, 15, 0, 0);
		add(featuresTable, gbcFeaturesTable);

	}

	private void handleRemoveButton() {

		removeProtectionKeyAndUpdateTable();
	}

	private void removeProtectionKeyAndUpdateTable() {

		// The table may be sorted, so map the selected view row to the model row
		int selectedRow = featuresTable.getSelectedRow();
		// A value of -1, meaning no selection, is passed on unchanged so getFeatureOfRow returns
		// null. Selecting the blank row of an empty model gives row 0, which also yields null
		// because the list is empty.
		if (selectedRow >= 0) {
			selectedRow = featuresTable.convertRowIndexToModel(selectedRow);
		}
		Feature feature = this.featuresTableModel
				.getFeatureOfRow(selectedRow);
		if (feature == null) {
			// Listeners get a FEATURE_EMPTY event with a null feature whenever nothing removable
			// is selected.
			featureListeners.forEach(l -> l.featureChanged(new FeatureEvent(
					null, FeatureEvent.FEATURE_EMPTY)));
		} else {

			logger.info("SelectionChanged: {}", feature.getName());
			// The key id of the product's hasp is passed to remove as its decimal string.
			Long pk = feature.getParentProduct().getHasp().getId();

			try {

				LicenseManagerToolLicenseFacade.getLicenseServiceStandard()
						.remove(String.valueOf(pk));
				
				// After a successful removal the service is reconfigured with a fixed feature
				// identifier. A failure is logged and rethrown, so the outer catch logs it again
				// and the table is not reloaded.
				try {
					LicenseManagerToolLicenseFacade
							.getLicenseServiceStandard()
							.configureServiceForProductIdentificationFeature(
									"leonardo-15");
				} catch (LicenseServiceException ex) {
					logger.error(ex);
					throw ex;
				}
				
				// The table is reloaded only when both the removal and the reconfiguration
				// succeed.
				initTableContent(LicenseManagerToolLicenseFacade
						.getLicenseServiceNetwork().getCurrentLicenseServerIp());
			} catch (LicenseServiceException ex) {
				// On failure only the service info is logged; the table keeps its current rows.
				logger.error(ex.getLicenseServiceInfo());
			}

		}

	}

	private void initRefreshButton() {
		refreshButton = new JButton(
				LicenseAdminToolMessages.getString("refresh"));
		GridBagConstraints gbcRefreshButton = new GridBagConstraints();
		gbcRefreshButton.anchor = GridBagConstraints.NORTHWEST;
		gbcRefreshButton.insets = new Insets(5, 15, 5, 0);
		gbcRefreshButton.gridx = 0;
		// Placed in column 0 of row 4, below the table and opposite the remove button.
		gbcRefreshButton.gridy = 4;
		add(refreshButton, gbcRefreshButton);

		refreshButton.addActionListener(e -> handleRefresh());

	}

	/**
	 * A failed reconfiguration is only logged here and the table is reloaded anyway, unlike the
	 * remove path, which skips the reload on failure.
	 */
	public void handleRefresh() {
		try{
		LicenseManagerToolLicenseFacade
		.getLicenseServiceStandard()
		.configureServiceForProductIdentificationFeature(
				"leonardo-15");
		}
		catch(LicenseServiceException e1){
			logger.error(e1);
		}
		initTableContent(LicenseManagerToolLicenseFacade
				.getLicenseServiceNetwork().getCurrentLicenseServerIp());
	}

	private void initRemoveProtectionKeyButton() {
		removeProtectionKeyButton = new JButton(
				LicenseAdminToolMessages
						.getString("RemoveLocalProtectionKeyPanel.removeProtectionKey"));
		GridBagConstraints gbcRemoveProtectionKeyButton = new GridBagConstraints();
		// Placed in column 1 of row 4 and aligned right, across from the refresh button.
		gbcRemoveProtectionKeyButton.anchor = GridBagConstraints.NORTHEAST;
		gbcRemoveProtectionKeyButton.insets = new Insets(5, 0, 5, 0);
		gbcRemoveProtectionKeyButton.gridx = 1;
		gbcRemoveProtectionKeyButton.gridy = 4;
		add(removeProtectionKeyButton, gbcRemoveProtectionKeyButton);

		removeProtectionKeyButton
				.addActionListener(e -> handleRemoveButton());

	}

}
