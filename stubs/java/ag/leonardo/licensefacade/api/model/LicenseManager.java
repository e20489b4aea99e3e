/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

/**
 * License manager in the network, known by its address.
 */
public class LicenseManager {

	private final String ip;

	public LicenseManager(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return ip;
	}
}
