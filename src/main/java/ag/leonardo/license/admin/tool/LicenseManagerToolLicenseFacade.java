/*
 * Static holder for the license services, shared by the whole tool. start must run before any
 * getter or getUpdatableProducts, because until then the service fields are null. start builds all
 * three services from one LicenseAdminToolLicenseServiceConfiguration. getUpdatableProducts asks
 * the HASP service for the products in secure storage, scoped to the license server the network
 * service currently uses, and keeps only those whose first feature is usable or expired.
 */
package ag.leonardo.license.admin.tool;

import ag.leonardo.license.admin.tool.gui.LMTMainWindow;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.LicenseServiceNetwork;
import ag.leonardo.licensefacade.api.LicenseServiceStandard;
import ag.leonardo.licensefacade.api.ServiceConfiguration;
import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.service.HaspService;
import ag.leonardo.licensefacade.api.util.HaspInfoHelper;
import ag.leonardo.licensefacade.service.newHasp.HaspInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseManagerToolLicenseFacade {

	private static final Logger LOGGER = LogManager.getLogger(LicenseManagerToolLicenseFacade.class);

	private static LicenseServiceStandard licenseServiceStandard;

	private static LicenseServiceNetwork licenseServiceNetwork;

	private static HaspService haspService;

	public LicenseManagerToolLicenseFacade() {
		super();
	}

	/**
	 * Calling start again replaces all three services with new instances.
	 */
	public static void start() {
		ServiceConfiguration licenseAdminToolLicenseServiceConfiguration = new LicenseAdminToolLicenseServiceConfiguration();
		licenseServiceNetwork = new LicenseServiceNetwork(licenseAdminToolLicenseServiceConfiguration);
		licenseServiceStandard = new LicenseServiceStandard(licenseAdminToolLicenseServiceConfiguration);
		haspService = HaspService.createHaspService(licenseAdminToolLicenseServiceConfiguration);
	}

	public static LicenseServiceStandard getLicenseServiceStandard() {
		return licenseServiceStandard;
	}

	public static LicenseServiceNetwork getLicenseServiceNetwork() {
		return licenseServiceNetwork;
	}

	public static void launchLicenseDataDialog() {
		LMTMainWindow licenseDataDialog = new LMTMainWindow();
		licenseDataDialog.setVisible(true);
	}

	public static Product[] getUpdatableProducts() {

		List<Product> updatableProductsList = new ArrayList<>();
		try {
			// Depends on both haspService and licenseServiceNetwork, so it only works after start.
			HaspInfo haspInfo = haspService
					.findAllProductsInSecureStorageLmFilteredScope(licenseServiceNetwork.getCurrentLicenseServerIp());
			updatableProductsList = HaspInfoHelper.convertProductList(haspInfo.getProduct());
		} catch (LicenseServiceException ex) {
			// A lookup failure is logged and leaves the list empty, so the caller receives an
			// empty array and no exception.
			LOGGER.error(ex.getLicenseServiceInfo());
		}

		if (updatableProductsList.isEmpty()) {
			return new Product[0];
		}
		List<Product> updatableRemoteProducts = updatableProductsList.stream()
				.filter(LicenseManagerToolLicenseFacade::isUsable).toList();
		return updatableRemoteProducts.toArray(new Product[0]);
	}

	/**
	 * Only the first feature decides: usable → kept; not usable but expired → kept; neither usable
	 * nor expired → dropped.
	 */
	private static boolean isUsable(Product p) {
		Feature firstFeature = p.getFeatures().getFirst();
		if (firstFeature.isUsable()) {
			return true;
		}
		return firstFeature.isExpired();
	}
}
