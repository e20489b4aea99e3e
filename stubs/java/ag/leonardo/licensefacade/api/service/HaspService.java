/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.service;

import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.ServiceConfiguration;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;
import ag.leonardo.licensefacade.service.newHasp.HaspInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Access to the license manager on this machine and its secure storage. The secure storage is a
 * hasp_info XML file; its path is the system property {@value #SECURE_STORAGE_PROPERTY}, by
 * default .licensemanager/secure_storage.xml under the user's home. A missing file is an empty
 * storage.
 */
public class HaspService {

	public static final String SECURE_STORAGE_PROPERTY = "licensemanager.secureStorage";

	/** Status of a license manager that can't be reached. */
	public static final int STATUS_NOT_REACHABLE = 503;

	private final ServiceConfiguration configuration;

	private HaspService(ServiceConfiguration configuration) {
		this.configuration = configuration;
	}

	public static HaspService createHaspService(ServiceConfiguration configuration) {
		return new HaspService(configuration);
	}

	/**
	 * The products in the secure storage of the license manager at the given address. Only the
	 * license manager of the settings, on this machine, can be reached.
	 */
	public HaspInfo findAllProductsInSecureStorageLmFilteredScope(String ip) {
		if (ip == null || !ip.equals(configuration.getLicenseServerAddress())) {
			throw new LicenseServiceException(
					new LicenseServiceInfo(STATUS_NOT_REACHABLE, "License manager at " + ip + " not reachable"));
		}
		return readSecureStorage();
	}

	public Path getSecureStoragePath() {
		String path = System.getProperty(SECURE_STORAGE_PROPERTY);
		if (path == null) {
			return Path.of(System.getProperty("user.home"), ".licensemanager", "secure_storage.xml");
		}
		return Path.of(path);
	}

	public HaspInfo readSecureStorage() {
		Path path = getSecureStoragePath();
		try {
			return Files.exists(path) ? new HaspInfo(Files.readString(path)) : new HaspInfo();
		} catch (IOException e) {
			throw storageFailure(e);
		}
	}

	public void writeSecureStorage(HaspInfo haspInfo) {
		Path path = getSecureStoragePath().toAbsolutePath();
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, haspInfo.toString());
		} catch (IOException e) {
			throw storageFailure(e);
		}
	}

	private static LicenseServiceException storageFailure(IOException e) {
		return new LicenseServiceException(new LicenseServiceInfo(500, "Secure storage not accessible: " + e));
	}
}
