/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table of name/value rows.
 */
public class FeaturesNameValueTableModel extends DefaultTableModel {

	public FeaturesNameValueTableModel() {
		super(new Object[] { "Name", "Wert" }, 0);
	}

	public void addRow(String name, String value) {
		addRow(new Object[] { name, value });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
