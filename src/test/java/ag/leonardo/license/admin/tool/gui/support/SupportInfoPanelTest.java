/*
 * Clicks the Support tab's show button on a fresh window and reads either the dialog with the
 * support text or, after a key is removed, the German failure message.
 */
package ag.leonardo.license.admin.tool.gui.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.license.admin.tool.Gui;
import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;

import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The job of the Support tab.
 */
class SupportInfoPanelTest {

	@TempDir
	Path dir;

	private SupportInfoPanel panel;

	@BeforeEach
	void openWindow() throws Exception {
		// A new window and storage for each test.
		panel = Gui.find(Gui.openWindow(dir, true).getContentPane(), SupportInfoPanel.class);
	}

	@Test
	void showGivesTheChosenProductsC2vAndTheSupportInformation() {
		Gui.click(Gui.button(panel, "Anzeigen"));

		String text = Gui.readAndClose(dialog -> Gui.find(dialog, JTextArea.class).getText());
		// The chosen product's C2V element, the license manager address and a line per protection
		// key must all be in the text.
		assertTrue(text.contains("<product name=\"Pro\" protectionKey=\"123456\">"), text);
		assertTrue(text.contains("License manager: 127.0.0.1"), text);
		assertTrue(text.contains("Protection key 222222: product Expired"), text);
	}

	@Test
	void aFailureIsShownInGerman() {
		// Removing key 123456 before the click makes building the information fail; the message
		// then carries status code 404.
		LicenseManagerToolLicenseFacade.getLicenseServiceStandard().remove("123456");
		Gui.click(Gui.button(panel, "Anzeigen"));

		JDialog dialog = Gui.awaitDialog();
		// The title is checked before the pane is answered and closed.
		assertEquals("Support-Informationen", dialog.getTitle());
		String message = (String) Gui.answer(JOptionPane.OK_OPTION).getMessage();
		assertTrue(message.startsWith("Die Support-Informationen konnten nicht erstellt werden.\nStatus Code: 404"),
				message);
	}
}
