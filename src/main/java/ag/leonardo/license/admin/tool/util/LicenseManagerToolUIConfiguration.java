package ag.leonardo.license.admin.tool.util;

import java.awt.Color;

/**
 * Utility class containing UI configuration settings for the application's user interface.
 * Provides static methods for configuring various color schemes used throughout the application.
 */
public class LicenseManagerToolUIConfiguration {
	
	/**
	 * Private constructor to prevent instantiation of this utility class.
	 */
	private LicenseManagerToolUIConfiguration() {}

	/**
     * Retrieves the color used for mail links.
     * 
     * @return the {@link Color} used for mail links.
     */
	public static Color getMailLinkColor() {
		// Color constants are immutable shared instances, so returning one directly cannot let
		// callers alter it.
		return Color.ORANGE;
	}
	
	/**
     * Retrieves the color used for mail hover effects.
     * 
     * @return the {@link Color} used for mail hover effects.
     */
	public static Color getMailHoverColor() {
		// Every call returns a new instance, so compare results with equals() rather than ==.
		return new Color(128, 0, 128); // Purple
	}
	
	/**
     * Retrieves the color used for mail press effects.
     * 
     * @return the {@link Color} used for mail press effects.
     */
	public static Color getMailPressColor() {
		return Color.red;
	}
	
}
