/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui.util;

import java.awt.Component;
import java.awt.Window;

public class FrameUtils {

	private FrameUtils() {
	}

	/**
	 * Centres the window on its parent, or on the screen when the parent is null.
	 */
	public static void center(Component parent, Window window) {
		window.setLocationRelativeTo(parent);
	}
}
