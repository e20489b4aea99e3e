/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui;

import ag.leonardo.licensefacade.api.util.LicenseServiceMessages;

/**
 * Texts of the license dialogs; this stand-in keeps them in the bundle of
 * {@link LicenseServiceMessages}.
 */
public class LicenseUIMessages {

	private LicenseUIMessages() {
	}

	public static String getString(String key) {
		return LicenseServiceMessages.getString(key);
	}
}
