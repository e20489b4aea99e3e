/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

/**
 * License service for the license server in the network. The license server is not rebuilt, so
 * detaching a licence is refused.
 */
public class LicenseServiceNetwork extends LicenseService {

	private String currentLicenseServerIp;

	public LicenseServiceNetwork(ServiceConfiguration configuration) {
		super(configuration);
		currentLicenseServerIp = configuration.getLicenseServerAddress();
	}

	public String getCurrentLicenseServerIp() {
		return currentLicenseServerIp;
	}

	public void setLicenseServer(String ip) {
		currentLicenseServerIp = ip;
	}

	public void detach(Long durationInDays, String featureName) {
		throw refused("Detach of " + featureName, "the license server at " + currentLicenseServerIp);
	}
}
