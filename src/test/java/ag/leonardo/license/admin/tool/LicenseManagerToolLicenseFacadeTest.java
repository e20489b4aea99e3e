/*
 * Checks which products of the test storage the facade calls updatable, before and after the
 * network service's license server is changed.
 */
package ag.leonardo.license.admin.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ag.leonardo.licensefacade.api.model.Product;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseManagerToolLicenseFacadeTest {

	@TempDir
	Path dir;

	@Test
	void updatableProductsAreThoseWhoseFirstFeatureIsUsableOrExpired() throws Exception {
		Gui.useStorage(dir, true);
		// Order matters: Pro comes before Expired.
		assertEquals(List.of("Pro", "Expired"),
				Arrays.stream(LicenseManagerToolLicenseFacade.getUpdatableProducts()).map(Product::getName).toList());

		LicenseManagerToolLicenseFacade.getLicenseServiceNetwork().setLicenseServer("192.0.2.1");
		// With the server set to another address, no product is updatable.
		assertEquals(0, LicenseManagerToolLicenseFacade.getUpdatableProducts().length);
	}
}
