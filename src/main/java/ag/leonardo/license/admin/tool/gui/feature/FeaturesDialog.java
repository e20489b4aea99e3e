/*
 * Shows the details of one license feature in a modal dialog: a two-column name/value table with a
 * single close button. The constructor sets up the shared date format first and then builds the
 * content. Building the table fills it right away from the feature, turning Unix-second timestamps
 * into German medium dates and a total time in seconds into whole days.
 */
package ag.leonardo.license.admin.tool.gui.feature;

import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.FeaturesNameValueTableModel;
import ag.leonardo.licensefacade.api.ui.util.FrameUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class FeaturesDialog extends JDialog {
	
    private JPanel centerPanel;
    private JScrollPane featuresTableScrollPane;
    private FeaturesNameValueTableModel featuresNameValueTableModel;
    private final Feature feature;
    /**
     * Static, so all dialogs share one instance; each constructor call replaces it with a fresh
     * German medium-date format before any row is formatted.
     */
    private static DateFormat dateFormat;
	
	private static final int SP_HEIGHT = 270;
	private static final int SP_WIDTH = 300;
	private static final int DEFAULT_ROW_HEIGHT = 21;
	
	/**
	 * createFormat must run before initialize, because initialize builds the table, whose rows
	 * already format dates through dateFormat. The dialog is centered on owner only after pack,
	 * once its size is known.
	 */
	public FeaturesDialog (JFrame owner, Feature feature) {
		super (owner);
        this.feature = feature;
		createFormat();
		initialize ();
		pack();
        FrameUtils.center(owner, this);
	}
	
	private void initialize () {
		setDefaultCloseOperation (DISPOSE_ON_CLOSE);
		setModal(true);
		setTitle("Feature - " + feature.getName());
		setContentPane (getCenterPanel());
		pack();
	}
	
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel (new BorderLayout());
			centerPanel.add (getFeaturesTable(), BorderLayout.CENTER);
			centerPanel.add (getButtonsPanel(), BorderLayout.SOUTH);
		}
		return centerPanel;
	}
	
	private JPanel getButtonsPanel () {
		JPanel panel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
		
		JButton cancelButton = new JButton (LicenseAdminToolMessages.getString("closeButton"));
		cancelButton.addActionListener(e -> handleCancel());
		
		panel.add (cancelButton);
		return panel;
	}

	private void handleCancel() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Built once and cached. The model is created here, so updateInfoFields can only run after
	 * this point, and the rows are fixed when the dialog opens. The preferred viewport of 300 by
	 * 270 sets the packed dialog size.
	 */
	private JScrollPane getFeaturesTable() {
		if (featuresTableScrollPane == null) {
			featuresNameValueTableModel = new FeaturesNameValueTableModel ();
			JTable featuresTable = new JTable (featuresNameValueTableModel);
			featuresTableScrollPane = new JScrollPane (featuresTable);
            featuresTableScrollPane.getViewport().setBackground(Color.WHITE);
			featuresTable.setPreferredScrollableViewportSize (new Dimension (SP_WIDTH, SP_HEIGHT));
			featuresTable.setRowHeight(DEFAULT_ROW_HEIGHT);
			featuresTable.setIntercellSpacing(new Dimension(1, 1));
			featuresTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			featuresTable.getTableHeader().setReorderingAllowed(false);
			updateInfoFields(feature);
		}
		return featuresTableScrollPane;
	}
	
	/**
	 * Adds rows in a fixed order; a null feature leaves the table empty. Optional rows are skipped
	 * by comparing with the literal text "null" (and "uninitialized" for the start time), except
	 * value, which is left out only when it is a real null.
	 */
	private void updateInfoFields(Feature feature) {
		if(feature != null) {
			featuresNameValueTableModel.addRow("protectionKey", feature.getProtectionKeyId());
			featuresNameValueTableModel.addRow("licenseType", feature.getLicenseType());
			featuresNameValueTableModel.addRow("seats", feature.getSeats());
			featuresNameValueTableModel.addRow("count", feature.getCount());
			featuresNameValueTableModel.addRow("detachable", String.valueOf(feature.isDetachable()));
			featuresNameValueTableModel.addRow("disabled", String.valueOf(feature.isDisabled()));
			featuresNameValueTableModel.addRow("expired", String.valueOf(feature.isExpired()));
			featuresNameValueTableModel.addRow("export", feature.getExport());
			featuresNameValueTableModel.addRow("locked", String.valueOf(feature.isLocked()));
			featuresNameValueTableModel.addRow("useable", String.valueOf(feature.isUsable()));
			String value = feature.getValue();
			if(value != null) {
				featuresNameValueTableModel.addRow("value", value);
			}
			featuresNameValueTableModel.addRow("vmEnabled", String.valueOf(feature.isVmEnabled()));
			String startTime = feature.getTimeStart();
			if(!"null".equals(startTime) && !"uninitialized".equals(startTime)) {
				featuresNameValueTableModel.addRow("startTime", getUnixTimeAsDateString(startTime));
			}
			String totalTime = feature.getTotalTime();
			if(!"null".equals(totalTime)) {
				// Total time is read as seconds and shown as whole days by integer division:
				// 172800 gives 2, and 200000 also gives 2. Non-numeric text throws
				// NumberFormatException out of the constructor.
				long totalTimeInSeconds = Long.parseLong(totalTime);
				String numberOfDaysStr = ""+ totalTimeInSeconds / 24 / 60 / 60;
				featuresNameValueTableModel.addRow("totalTime", numberOfDaysStr);
			}
			String expirationDate = feature.getExpirationDate();
			if(!"null".equals(expirationDate)) {
				featuresNameValueTableModel.addRow("expirationDate", getUnixTimeAsDateString(expirationDate));
			}
		}
	}
	
	/**
	 * Treats the text as seconds since the epoch and multiplies by 1000 because Date expects
	 * milliseconds: "86400" becomes 86400000 ms, one day after the epoch, formatted in the default
	 * time zone.
	 */
	private String getUnixTimeAsDateString(String unixTime) {
		return dateFormat.format(new Date(Long.parseLong(unixTime) * 1000L));
	}
	
	private static void createFormat() {
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);
		dateFormat.setLenient(false);
	}
}
