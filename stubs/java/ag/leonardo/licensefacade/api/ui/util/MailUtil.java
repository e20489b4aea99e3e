/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/**
 * Opens a new mail in the desktop's mail client. The mail client is not part of this program;
 * where the desktop has none, the user is told so.
 */
public class MailUtil {

	private MailUtil() {
	}

	public static void mailProblem(String address, String subject) {
		mail("mailto:" + address + "?subject=" + encode(subject));
	}

	public static void mailString(String text, String subject) {
		mail("mailto:?subject=" + encode(subject) + "&body=" + encode(text));
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	private static void mail(String mailto) {
		try {
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
				throw new IOException("Kein E-Mail-Programm gefunden.");
			}
			Desktop.getDesktop().mail(URI.create(mailto));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Die E-Mail konnte nicht geöffnet werden: " + e.getMessage(), "E-Mail",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
