/*
 * Builds the features dialog for features read from a hand-written storage and checks which
 * property rows its table lists, in order.
 */
package ag.leonardo.license.admin.tool.gui.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ag.leonardo.license.admin.tool.Gui;
import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.licensefacade.api.model.Feature;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FeaturesDialogTest {

	@TempDir
	Path dir;

	private List<String> rowNames(Feature feature) {
		// A new dialog with no owner, built and read on the event thread; column 0 of its first
		// table holds the row names.
		return Gui.onEdt(() -> {
			JTable table = Gui.find(new FeaturesDialog(null, feature).getContentPane(), JTable.class);
			return IntStream.range(0, table.getRowCount()).mapToObj(r -> (String) table.getValueAt(r, 0)).toList();
		});
	}

	@Test
	void unsetTimesAndValueAreLeftOut() throws Exception {
		// No products are copied, so this write creates storage.xml after the services start and
		// before the products are read.
		Files.writeString(Gui.useStorage(dir, false), "<hasp_info><product name=\"P\" protectionKey=\"1\">"
				+ "<feature name=\"bare\"/><feature name=\"pending\" timeStart=\"uninitialized\" value=\"7\"/>"
				+ "</product></hasp_info>");
		List<Feature> features = LicenseManagerToolLicenseFacade.getUpdatableProducts()[0].getFeatures();

		List<String> common = List.of("protectionKey", "licenseType", "seats", "count", "detachable", "disabled",
				"expired", "export", "locked", "useable");
		// The bare feature gets no time rows and no value row.
		assertEquals(concat(common, List.of("vmEnabled")), rowNames(features.get(0)));
		// The value row comes just before vmEnabled; the "uninitialized" start time adds no time
		// row.
		assertEquals(concat(common, List.of("value", "vmEnabled")), rowNames(features.get(1)));
	}

	private static List<String> concat(List<String> a, List<String> b) {
		return Stream.concat(a.stream(), b.stream()).toList();
	}
}
