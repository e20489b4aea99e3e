/*
 * Builds the options panel on a storage with products and checks that the Feature and Produkt
 * columns of its session table hold the first row's feature and product.
 */
package ag.leonardo.license.admin.tool.gui.license.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ag.leonardo.license.admin.tool.Gui;
import ag.leonardo.license.admin.tool.gui.options.OptionsPanel;
import ag.leonardo.license.admin.tool.util.SessionTable;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The features table of the options tab.
 */
class RemoveLocalProtectionKeyPanelTest {

	@TempDir
	Path dir;

	@Test
	void eachColumnShowsWhatItsHeaderSays() throws Exception {
		Gui.useStorage(dir, true);
		// Built on the event thread without an owner.
		SessionTable table = Gui.find(Gui.onEdt(() -> new OptionsPanel(null)), SessionTable.class);

		// Columns are found by header text, so their order doesn't matter; getColumnIndex throws
		// IllegalArgumentException for an unknown header.
		assertEquals("leonardo-15", Gui.onEdt(() -> table.getValueAt(0, table.getColumnModel().getColumnIndex("Feature"))));
		assertEquals("Pro", Gui.onEdt(() -> table.getValueAt(0, table.getColumnModel().getColumnIndex("Produkt"))));
	}
}
