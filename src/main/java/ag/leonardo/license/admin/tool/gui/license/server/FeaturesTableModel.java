/*
 * Presents a list of Feature objects as a read-only, four-column Swing table: running number, the
 * id of the parent product's hasp, feature name and product name. addRow stamps each feature with
 * the next number from a counter, and clear empties the list, resets that counter to 1 and
 * notifies the table. While the list is empty, the model reports one row of blank text so the
 * table still shows a row.
 */
package ag.leonardo.license.admin.tool.gui.license.server;

import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.licensefacade.api.model.Feature;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FeaturesTableModel extends AbstractTableModel {

	/**
	 * Column indices used by the getValueAt switch and by callers that size columns; they must
	 * follow the order of columnNames.
	 */
	public static final int COLUMN_NUMBER = 0;
	public static final int PROTECTION_KEY_ID_INDEX = 1;
	public static final int FEATURE_NAME_INDEX = 2;
	public static final int PRODUCT_NAME_INDEX = 3;
	private String[] columnNames;
	/**
	 * Next sorting index to hand out; it starts at 1 and only clear resets it.
	 */
	private int indexCounter = 1;
	private List<Feature> features;

	public FeaturesTableModel() {
		columnNames = new String[] {
				LicenseAdminToolMessages.getString("FeaturesTableModel.number"),
				LicenseAdminToolMessages.getString("FeaturesTableModel.pk"),
				LicenseAdminToolMessages.getString("FeaturesTableModel.feature"),
				LicenseAdminToolMessages
						.getString("FeaturesTableModel.product") };
		features = new ArrayList<>();
	}

	public void addRow(Feature row) {
		// Overwrites the feature's own sorting index, so three features added after a clear get 1,
		// 2 and 3. No change event is fired here, so callers repaint the table themselves.
		row.setSortingIndex(indexCounter++);
		features.add(row);
	}

	public Feature getFeatureOfRow(int index) {
		Feature row = null;
		// A negative index, such as -1 when nothing is selected, or an empty list yields null; any
		// other index must be below the list size.
		if (index >= 0 && !features.isEmpty()) {
			row = this.features.get(index);
		}
		return row;

	}

	@Override
	public int getColumnCount() {
		return this.columnNames.length;
	}

	@Override
	public int getRowCount() {
		// An empty model still shows one blank row
		if (features.size() == 0) {
			return 1;
		}
		return features.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The class of the first row's value is reported so the table can pick a renderer and
		// sorter that fit the column's real type.
		if (features.isEmpty()) {
			return Object.class;
		}
		return getValueAt(0, columnIndex).getClass();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (features.size() == 0) {
			// Fills every cell of the single blank row that getRowCount reports for an empty list.
			return "   ";
		}
		Feature feature = features.get(rowIndex);
		Object returnValue = null;

		switch (columnIndex) {
		case COLUMN_NUMBER:
			returnValue = feature.getSortingIndex();
			break;
		case PROTECTION_KEY_ID_INDEX:
			// Both this column and the product column require every feature to have a parent
			// product, and this one also requires a hasp.
			returnValue = feature.getParentProduct().getHasp().getId();
			break;
		case FEATURE_NAME_INDEX:
			returnValue = feature.getName();
			break;
		case PRODUCT_NAME_INDEX:
			returnValue = feature.getParentProduct().getName();
			break;
		default:
			throw new IllegalArgumentException("Invalid column index");
		}
		return returnValue;
	}

	public void clear() {
		features.clear();
		indexCounter = 1;
		// Tells the attached table to redraw, which then shows the single blank row.
		fireTableDataChanged();
	}

}
