/*
 * Tells whether text is a full product key by matching it whole against one precompiled pattern;
 * null gives false.
 */
package ag.leonardo.license.admin.tool.util;

import java.util.regex.Pattern;

/**
 * Format of a product key as the activation field's mask takes it:
 * HHHHHHHH-HHHH-HHHH-HHHH-HHHHHHHHHHHH with hex digits.
 */
public final class ProductKeyFormat {

	/**
	 * XDigit takes 0-9, a-f and A-F, so case doesn't matter; a 7-5 grouping or missing dashes
	 * fails.
	 */
	private static final Pattern PRODUCT_KEY = Pattern
			.compile("\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

	private ProductKeyFormat() {
	}

	/**
	 * True only for a complete key: 32 hex digits in the 8-4-4-4-12 grouping, no placeholder
	 * left.
	 */
	public static boolean isComplete(String text) {
		return text != null && PRODUCT_KEY.matcher(text).matches();
	}
}
