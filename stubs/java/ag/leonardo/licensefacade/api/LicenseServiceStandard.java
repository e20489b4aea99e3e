/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.model.SessionContext;
import ag.leonardo.licensefacade.api.service.HaspService;
import ag.leonardo.licensefacade.api.util.HaspInfoHelper;
import ag.leonardo.licensefacade.service.newHasp.HaspInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

/**
 * License service for the secure storage of the license manager on this machine: applies V2C
 * updates, reads C2Vs and removes protection keys. Activation, protection key updates and feature
 * sessions go to the activation server and the license server, which refuse them.
 */
public class LicenseServiceStandard extends LicenseService {

	/** Status of an unknown protection key or of a missing product choice. */
	public static final int STATUS_NOT_FOUND = 404;

	private final HaspService haspService;

	private Product product;

	private Feature productIdentificationFeature;

	public LicenseServiceStandard(ServiceConfiguration configuration) {
		super(configuration);
		haspService = HaspService.createHaspService(configuration);
	}

	public LicenseServiceInfo activate(String productKey) {
		throw refused("Activation of product key " + productKey, activationServer());
	}

	public void triggerV2CUpdate(String protectionKey) {
		throw refused("Update of protection key " + protectionKey, activationServer());
	}

	public SessionContext loginFeature(String featureName) {
		throw refused("Login of feature " + featureName, licenseServer());
	}

	public void featureSessionChecked(String featureName) {
		throw refused("Session check of feature " + featureName, licenseServer());
	}

	/**
	 * No session is ever granted, so there is none to log out.
	 */
	public boolean logoutFeature(String featureName) {
		return false;
	}

	private String activationServer() {
		return "the activation server at " + configuration.getEmsServerUrl();
	}

	private String licenseServer() {
		return "the license server at " + configuration.getLicenseServerAddress();
	}

	/**
	 * Stores the products of the V2C, replacing the stored products of the same protection keys.
	 */
	public void update(String v2c) {
		List<Element> products = new HaspInfo(v2c).getProduct();
		Set<String> protectionKeys = products.stream().map(p -> p.getAttribute("protectionKey"))
				.collect(Collectors.toSet());
		if (protectionKeys.contains("")) {
			throw new LicenseServiceException(
					new LicenseServiceInfo(HaspInfo.STATUS_MALFORMED, "V2C holds a product without protection key"));
		}
		HaspInfo storage = haspService.readSecureStorage();
		storage.getProduct().stream().filter(p -> protectionKeys.contains(p.getAttribute("protectionKey")))
				.forEach(p -> p.getParentNode().removeChild(p));
		products.forEach(storage::add);
		haspService.writeSecureStorage(storage);
	}

	/**
	 * The C2V of the protection key: a hasp_info document with its products as stored.
	 */
	public String readLicenseUpgradeInformation(String protectionKey) {
		HaspInfo c2v = new HaspInfo();
		productsOf(haspService.readSecureStorage(), protectionKey).forEach(c2v::add);
		return c2v.toString();
	}

	/**
	 * A hasp_info document with the fingerprint of this machine.
	 */
	public String readRecipientFingerprint() {
		HaspInfo c2v = new HaspInfo();
		Element fingerprint = c2v.addElement("host_fingerprint");
		String hostname;
		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			hostname = String.valueOf(System.getenv("HOSTNAME"));
		}
		fingerprint.setAttribute("hostname", hostname);
		fingerprint.setAttribute("os", System.getProperty("os.name") + " " + System.getProperty("os.version"));
		fingerprint.setAttribute("arch", System.getProperty("os.arch"));
		fingerprint.setAttribute("processors", String.valueOf(Runtime.getRuntime().availableProcessors()));
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((hostname + "|" + fingerprint.getAttribute("os")
					+ "|" + fingerprint.getAttribute("arch") + "|" + fingerprint.getAttribute("processors"))
					.getBytes(StandardCharsets.UTF_8));
			fingerprint.setAttribute("id", HexFormat.of().formatHex(hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return c2v.toString();
	}

	/**
	 * The license manager's address, where its secure storage is, and each protection key with
	 * its products and features.
	 */
	public String readSupportInformation() {
		StringBuilder info = new StringBuilder();
		info.append("License manager: ").append(configuration.getLicenseServerAddress()).append('\n');
		info.append("Secure storage: ").append(haspService.getSecureStoragePath().toAbsolutePath()).append('\n');
		for (Product p : HaspInfoHelper.convertProductList(haspService.readSecureStorage().getProduct())) {
			info.append("\nProtection key ").append(p.getProtectionKey()).append(": product ").append(p.getName());
			for (Feature f : p.getFeatures()) {
				info.append("\n  feature ").append(f.getName()).append(", ").append(f.getLicenseType())
						.append(f.isUsable() ? ", usable" : ", not usable");
			}
			info.append('\n');
		}
		return info.toString();
	}

	/**
	 * Removes the products of the protection key from the secure storage.
	 */
	public void remove(String protectionKey) {
		HaspInfo storage = haspService.readSecureStorage();
		productsOf(storage, protectionKey).forEach(p -> p.getParentNode().removeChild(p));
		haspService.writeSecureStorage(storage);
	}

	/**
	 * Removes the protection key of the product chosen by
	 * {@link #configureServiceForProductIdentificationFeature(String)}.
	 */
	public void remove() {
		if (product == null) {
			throw new LicenseServiceException(new LicenseServiceInfo(STATUS_NOT_FOUND, "No product chosen"));
		}
		remove(product.getProtectionKey());
		product = null;
		productIdentificationFeature = null;
	}

	private static List<Element> productsOf(HaspInfo storage, String protectionKey) {
		List<Element> products = storage.getProduct().stream()
				.filter(p -> p.getAttribute("protectionKey").equals(protectionKey)).toList();
		if (products.isEmpty()) {
			throw new LicenseServiceException(
					new LicenseServiceInfo(STATUS_NOT_FOUND, "Unknown protection key " + protectionKey));
		}
		return products;
	}

	/**
	 * Chooses the stored product that has a feature of that name.
	 *
	 * @return true when there is one
	 */
	public boolean configureServiceForProductIdentificationFeature(String featureName) {
		product = null;
		productIdentificationFeature = null;
		for (Product p : HaspInfoHelper.convertProductList(haspService.readSecureStorage().getProduct())) {
			Feature feature = findFeature(p, featureName);
			if (feature != null) {
				product = p;
				productIdentificationFeature = feature;
				return true;
			}
		}
		return false;
	}

	private static Feature findFeature(Product product, String featureName) {
		return product.getFeatures().stream().filter(f -> featureName.equals(f.getName())).findFirst().orElse(null);
	}

	public Feature getProductIdentificationFeature() {
		return productIdentificationFeature;
	}

	public Feature getFeatureForCurrentProtectionKey(String featureName) {
		return product == null ? null : findFeature(product, featureName);
	}

	public String getProtectionKeyId() {
		return product == null ? null : product.getProtectionKey();
	}

	public Product getProduct() {
		return product;
	}
}
