/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui;

import java.awt.Font;

/**
 * Fonts of the license dialogs.
 */
public class LicenseUIConfiguration {

	public static final Font BOLD_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);

	public static final Font NORMAL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	private LicenseUIConfiguration() {
	}
}
