/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;

/**
 * Common type of the license services. The side that grants licences, the license server and
 * the activation server, is not rebuilt: every request to it is refused.
 */
public abstract class LicenseService {

	/** Status of a request that the license or activation server refused. */
	public static final int STATUS_REFUSED = 403;

	protected final ServiceConfiguration configuration;

	protected LicenseService(ServiceConfiguration configuration) {
		this.configuration = configuration;
	}

	protected static LicenseServiceException refused(String request, String server) {
		return new LicenseServiceException(
				new LicenseServiceInfo(STATUS_REFUSED, request + " refused by " + server));
	}
}
