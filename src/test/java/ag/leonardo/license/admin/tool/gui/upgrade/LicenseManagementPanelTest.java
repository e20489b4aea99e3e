/*
 * Works the Lizenzmanagement tab on a fresh window and storage per test: online activation with a
 * product key, saving C2V files through the file chooser, and applying a V2C update from a file or
 * the clipboard. The tests wait for each result by polling the tab's log text, then check the
 * written files or storage.xml.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.license.admin.tool.Gui;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the Lizenzmanagement tab.
 */
class LicenseManagementPanelTest {

	/**
	 * An update adding product New with key 444444 and one trial feature, the key the tests then
	 * look for in storage.xml.
	 */
	private static final String V2C = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><hasp_info>"
			+ "<product name=\"New\" protectionKey=\"444444\"><feature name=\"f\" licenseType=\"trial\"/></product>"
			+ "</hasp_info>";

	@TempDir
	Path dir;

	private LicenseManagementPanel panel;

	private LogInformationPanel log;

	@BeforeEach
	void openWindow() throws Exception {
		panel = Gui.find(Gui.openWindow(dir, true).getContentPane(), LicenseManagementPanel.class);
		log = Gui.find(panel, LogInformationPanel.class);
	}

	private boolean logged(String text) {
		// Substring test on the whole log, read on the event thread when called from Gui.until.
		return log.getLogInfoText().contains(text);
	}

	private String storage() throws Exception {
		return Files.readString(dir.resolve("storage.xml"));
	}

	@Test
	void activationIsOfferedForACompleteKeyAndReportsTheServersAnswer() {
		// The first formatted text field of the tab is the product key field.
		JFormattedTextField keyField = Gui.find(panel, JFormattedTextField.class);
		AbstractButton activate = Gui.button(panel, "Aktivieren");
		Gui.onEdt(() -> {
			keyField.setText("01234567-89AB");
			return null;
		});
		// A partial key leaves Aktivieren disabled; the complete 8-4-4-4-12 key below enables it.
		assertFalse(activate.isEnabled());
		Gui.onEdt(() -> {
			keyField.setText("01234567-89AB-CDEF-0123-456789ABCDEF");
			return null;
		});
		assertTrue(activate.isEnabled());

		Gui.click(activate);
		// Passes once the log reports the activation server's refusal with status 403.
		Gui.until(() -> logged("refused by the activation server at http://localhost:8080/ems/v71/ws/  403"));
	}

	@Test
	void offlineActivationSavesThisMachinesFingerprint() throws Exception {
		Gui.click(Gui.find(panel, OfflineActivationC2VPanel.class).getReadC2vButton());
		Path c2v = dir.resolve("fingerprint.c2v");
		// Answers the chooser the click opens with a file that does not exist yet.
		Gui.chooseFile(c2v.toFile());

		Gui.until(() -> logged(c2v.toString()));
		// The saved C2V holds a host_fingerprint element.
		assertTrue(Files.readString(c2v).contains("<host_fingerprint"));
	}

	@Test
	void upgradeInformationSavesTheC2vOfTheChosenProduct() throws Exception {
		Gui.click(Gui.find(panel, UpgradeInformationPanel.class).getReadC2vButton());
		// Chosen without extension; the saved file gets ".c2v" added, as the next lines expect.
		Gui.chooseFile(dir.resolve("upgrade").toFile());

		Path c2v = dir.resolve("upgrade.c2v");
		Gui.until(() -> logged(c2v.toString()));
		String content = Files.readString(c2v);
		assertTrue(content.contains("protectionKey=\"123456\""), content);
		// Only key 123456 is in the file; 222222 belongs to the other product.
		assertFalse(content.contains("222222"), content);
	}

	@Test
	void upgradeInformationIsNotOfferedWithoutProduct(@TempDir Path empty) throws Exception {
		LicenseManagementPanel emptyPanel = Gui.find(Gui.openWindow(empty, false).getContentPane(),
				LicenseManagementPanel.class);
		assertFalse(Gui.find(emptyPanel, UpgradeInformationPanel.class).getReadC2vButton().isEnabled());
	}

	@Test
	void updateFromFileAppliesItsV2cBlock() throws Exception {
		Path file = dir.resolve("update.v2c");
		// The V2C block is wrapped in other text, which the update must skip.
		Files.writeString(file, "Lizenz-Update\n" + V2C + "\nEnde");
		Gui.click(Gui.button(panel, "Aus Datei"));
		Gui.chooseFile(file.toFile());

		Gui.until(() -> logged("Die Lizenz wurde erfolgreich eingespielt."));
		assertTrue(storage().contains("protectionKey=\"444444\""));
		// The existing product stays next to the new one.
		assertTrue(storage().contains("protectionKey=\"123456\""));
	}

	@Test
	void updateFromFileWithoutV2cChangesNothing() throws Exception {
		String before = storage();
		Path file = dir.resolve("empty.v2c");
		// No XML declaration, so the text holds no complete V2C block.
		Files.writeString(file, "<hasp_info></hasp_info>");
		Gui.click(Gui.button(panel, "Aus Datei"));
		Gui.chooseFile(file.toFile());

		Gui.until(() -> logged("Kein gültiges V2C gefunden."));
		// A rejected update leaves storage.xml as it was.
		assertEquals(before, storage());
	}

	@Test
	void updateFromClipboardAppliesItsV2cBlock() throws Exception {
		// The clipboard gets the bare V2C text; a null owner means no notice when it is replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(V2C), null);
		Gui.click(Gui.button(panel, "Aus Zwischenablage"));

		Gui.until(() -> logged("Die Lizenz wurde erfolgreich eingespielt."));
		assertTrue(storage().contains("protectionKey=\"444444\""));
	}
}
