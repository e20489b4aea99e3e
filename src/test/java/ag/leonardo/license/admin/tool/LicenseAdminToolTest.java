/*
 * Starts the program through its main entry on a temporary storage and checks the main window's
 * title, tabs and menus, then opens the info dialog from the help menu and reads its version and
 * build lines.
 */
package ag.leonardo.license.admin.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.license.admin.tool.gui.LMTMainWindow;

import java.awt.Frame;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseAdminToolTest {

	@TempDir
	Path dir;

	@Test
	void startOpensTheMainWindowWithItsTabsAndMenus() throws Exception {
		// Storage is set before main, so the program opens on the test's copy.
		Gui.useStorage(dir, true);
		LicenseAdminTool.main();

		LMTMainWindow window = (LMTMainWindow) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof LMTMainWindow && f.isShowing()).findFirst().orElseThrow();
		assertEquals("License Admin Tool - Lizenzverwaltung", window.getTitle());
		JTabbedPane tabs = Gui.find(window.getContentPane(), JTabbedPane.class);
		assertEquals(List.of("Lizenzmanagement", "Lizenzinformation", "Support"),
				IntStream.range(0, tabs.getTabCount()).mapToObj(tabs::getTitleAt).toList());
		assertEquals(List.of("Datei", "Hilfe"), Gui.findAll(window.getJMenuBar(), JMenu.class).stream()
				.map(JMenu::getText).toList());
		// Hidden again, so the isShowing filter above won't pick this frame in a later run in the
		// same JVM.
		Gui.onEdt(() -> {
			window.setVisible(false);
			return null;
		});
	}

	@Test
	void infoShowsTheVersionAndTheBuildInformation() throws Exception {
		LMTMainWindow window = Gui.openWindow(dir, true);
		JMenu help = Gui.find(window.getJMenuBar(), JMenu.class, m -> "Hilfe".equals(m.getText()));
		Gui.click(help.getItem(0));

		List<String> labels = Gui.readAndClose(Gui::labels);
		// The first label has three dotted numbers, e.g. "Version: 1.2.3"; the second holds the
		// build.date line, matched only on its leading "20".
		assertTrue(labels.getFirst().matches("Version: \\d+\\.\\d+\\.\\d+"), labels.getFirst());
		assertTrue(labels.get(1).contains("build.date: 20"), labels.get(1));
	}
}
