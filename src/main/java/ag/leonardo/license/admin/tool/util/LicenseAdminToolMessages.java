/*
 * Looks up UI texts by key in one resource bundle loaded once, and falls back to a marked key.
 */
package ag.leonardo.license.admin.tool.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalised strings of the License-Administration-Tool, read from the bundle
 * "messages" in this package.
 */
public class LicenseAdminToolMessages {

	private static final String BUNDLE_NAME = "ag.leonardo.license.admin.tool.util.messages"; //$NON-NLS-1$

	/**
	 * Loaded when the class initialises; a missing bundle makes getBundle throw, so the class
	 * fails to load and no text can be read.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private LicenseAdminToolMessages() {
	}

	/**
	 * Returns the text for the given key. A missing key gives "!key!", so it shows in the UI
	 * instead of failing.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// '!' plus the String key concatenates, so key "title" gives "!title!". A null key is
			// not caught here: ResourceBundle throws NullPointerException for it.
			return '!' + key + '!';
		}
	}
}
