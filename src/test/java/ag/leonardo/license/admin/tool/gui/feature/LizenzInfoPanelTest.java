/*
 * Opens the Lizenzinformation tab on a fresh window and storage per test, finds products and
 * features by their label texts, and drives each feature's Details button and each product's key
 * buttons. Buttons are clicked through Gui, so the dialogs they open are answered from the test
 * thread; results are read from the labels, the dialog contents and storage.xml.
 */
package ag.leonardo.license.admin.tool.gui.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.license.admin.tool.Gui;
import ag.leonardo.license.admin.tool.gui.LMTMainWindow;

import java.awt.Color;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the Lizenzinformation tab.
 */
class LizenzInfoPanelTest {

	@TempDir
	Path dir;

	/**
	 * Opens the tab as the user does, which reads the products anew.
	 */
	private LizenzInfoPanel openTab(boolean withProducts) throws Exception {
		LMTMainWindow window = Gui.openWindow(dir, withProducts);
		JTabbedPane tabs = Gui.find(window.getContentPane(), JTabbedPane.class);
		Gui.onEdt(() -> {
			// Index 1 is the Lizenzinformation tab, second in the order the main window test
			// checks.
			tabs.setSelectedIndex(1);
			return null;
		});
		return (LizenzInfoPanel) tabs.getComponentAt(1);
	}

	private static JLabel label(LizenzInfoPanel panel, String text) {
		// Exact text; none throws AssertionError.
		return Gui.find(panel, JLabel.class, l -> text.equals(l.getText()));
	}

	/**
	 * The button with that text in the title bar of the product.
	 */
	private static AbstractButton productButton(LizenzInfoPanel panel, String product, String text) {
		// The label's parent is the product's title bar, which is searched for the button.
		return Gui.button(label(panel, product).getParent(), text);
	}

	@Test
	void listsEachUpdatableProductWithItsFeatures() throws Exception {
		LizenzInfoPanel panel = openTab(true);

		List<String> labels = Gui.labels(panel);
		// Products show as "name (key)"; feature names show as labels of their own.
		assertTrue(labels.containsAll(List.of("Pro (123456)", "Expired (222222)", "leonardo-15", "export", "old")),
				labels.toString());
		// The third product of the storage is not updatable, so it is not listed.
		assertFalse(labels.contains("Disabled (333333)"));
		// The export feature is drawn in red, leonardo-15 in another colour.
		assertEquals(Color.RED, label(panel, "export").getForeground());
		assertFalse(Color.RED.equals(label(panel, "leonardo-15").getForeground()));
	}

	@Test
	void saysSoWhenThereIsNoProduct() throws Exception {
		assertTrue(Gui.labels(openTab(false)).contains("Kein Produkt gefunden."));
	}

	@Test
	void detailsListTheFeaturesProperties() throws Exception {
		LizenzInfoPanel panel = openTab(true);
		Window window = SwingUtilities.getWindowAncestor(panel);
		// Shown and painted before the click, as the user finds it. Without the focus, no repaint of
		// the tabs, when the dialog takes the focus, lays out the list by chance.
		Gui.onEdt(() -> {
			window.setFocusableWindowState(false);
			window.setVisible(true);
			return null;
		});
		// Half a second for the window to be painted before the click.
		Thread.sleep(500);
		// The feature label's parent holds its Details button, as the product title bar does for
		// the key buttons.
		Gui.click(Gui.button(label(panel, "leonardo-15").getParent(), "Details"));

		// One "name=value" string per row of the details table, read before the dialog is
		// disposed.
		List<String> rows = Gui.readAndClose(dialog -> {
			JTable table = Gui.find(dialog, JTable.class);
			return IntStream.range(0, table.getRowCount())
					.mapToObj(r -> table.getValueAt(r, 0) + "=" + table.getValueAt(r, 1)).toList();
		});
		// The finally hides the window even when the wait fails, so it does not stay showing for
		// later tests.
		try {
			// The list that Details rebuilt is laid out, not left at 0x0 behind the closed dialog.
			Gui.until(() -> label(panel, "Pro (123456)").getWidth() > 0);
		} finally {
			Gui.onEdt(() -> {
				window.setVisible(false);
				return null;
			});
		}
		// Dates read as day.month.year; containsAll allows further rows.
		assertTrue(rows.containsAll(List.of("protectionKey=123456", "seats=5", "expired=false", "useable=true",
				"startTime=15.11.2023", "totalTime=30", "expirationDate=01.01.2100")), rows.toString());
	}

	@Test
	void updatingTheProtectionKeyReportsTheRefusal() throws Exception {
		LizenzInfoPanel panel = openTab(true);
		Gui.click(productButton(panel, "Pro (123456)", "Schutzschlüssel aktualisieren"));

		// OK closes the message; its text is the failure report.
		assertEquals("Die Aktualisierung des Schutzschlüssels ist fehlgeschlagen.",
				Gui.answer(JOptionPane.OK_OPTION).getMessage());
	}

	@Test
	void removeDropsTheKeyOnlyAfterYes() throws Exception {
		LizenzInfoPanel panel = openTab(true);
		Path storage = dir.resolve("storage.xml");
		// Snapshot to prove that No leaves the file untouched.
		String before = Files.readString(storage);

		Gui.click(productButton(panel, "Pro (123456)", "Schutzschlüssel entfernen"));
		Gui.answer(JOptionPane.NO_OPTION);
		// An empty task run and waited for on the event thread, so anything queued before it, such
		// as the handling of the No answer, has run before the file is read again.
		Gui.onEdt(() -> null);
		assertEquals(before, Files.readString(storage));

		Gui.click(productButton(panel, "Pro (123456)", "Schutzschlüssel entfernen"));
		Gui.answer(JOptionPane.YES_OPTION);
		// Polls until the list is rebuilt without the removed product.
		Gui.until(() -> !Gui.labels(panel).contains("Pro (123456)"));
		assertFalse(Files.readString(storage).contains("123456"));
		// The other product stays listed.
		assertTrue(Gui.labels(panel).contains("Expired (222222)"));
	}
}
