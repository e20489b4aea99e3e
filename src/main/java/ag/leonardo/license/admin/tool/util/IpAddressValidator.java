/*
 * Tells whether text is a dotted IPv4 address by matching the whole string against one precompiled
 * pattern; null gives false.
 */
package ag.leonardo.license.admin.tool.util;

import java.util.regex.Pattern;

/**
 * Checks the address typed for a license manager.
 */
public final class IpAddressValidator {

	/**
	 * One part from 0 to 255 without a leading zero: "255" and "7" match, "256" and "01" don't.
	 */
	private static final String PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

	private static final Pattern IPV4 = Pattern.compile(PART + "(\\." + PART + "){3}");

	private IpAddressValidator() {
	}

	/**
	 * True for a dotted IPv4 address: four parts from 0 to 255.
	 */
	public static boolean isIpAddress(String text) {
		return text != null && IPV4.matcher(text).matches();
	}
}
