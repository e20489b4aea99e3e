/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the license services, from the bundle "messages" in this package.
 */
public class LicenseServiceMessages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle("ag.leonardo.licensefacade.api.util.messages");

	private LicenseServiceMessages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
