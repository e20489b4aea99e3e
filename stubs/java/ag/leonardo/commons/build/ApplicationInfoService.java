/*
 * Stand-in for the maker's build information service (ag.leonardo.commons), which can't be had.
 */
package ag.leonardo.commons.build;

import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * Builds the build information text shown under the version.
 */
public class ApplicationInfoService {

	private ApplicationInfoService() {
	}

	/**
	 * One line "key: value" for each entry of the bundle except the version, as HTML for a label.
	 */
	public static String buildApplicationInfo(ResourceBundle buildBundle) {
		StringBuilder info = new StringBuilder("<html>");
		for (String key : new TreeSet<>(buildBundle.keySet())) {
			if (!"version".equals(key)) {
				info.append(key).append(": ").append(buildBundle.getString(key)).append("<br>");
			}
		}
		return info.append("</html>").toString();
	}
}
