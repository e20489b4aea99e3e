package ag.leonardo.license.admin.tool.util;

import javax.swing.JTable;

/**
 * Table that lists the features of the license sessions.
 */
public class SessionTable extends JTable {
}
