/*
 * Plain stand-in for the maker's UI helpers (ag.leonardo.commons), which can't be had. The
 * look-and-feel workaround it applies is unknown, so this one changes nothing.
 */
package ag.leonardo.commons.ui;

public class UICommons {

	private UICommons() {
	}

	public static void applyUIWorkaroundForLEO2449() {
		// The maker's workaround is unknown; the look and feel stays as set.
	}
}
