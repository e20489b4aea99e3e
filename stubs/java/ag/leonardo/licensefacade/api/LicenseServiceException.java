/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;

/**
 * Failure of a license service, with its status code and description.
 */
public class LicenseServiceException extends RuntimeException {

	private final transient LicenseServiceInfo licenseServiceInfo;

	public LicenseServiceException(LicenseServiceInfo licenseServiceInfo) {
		super(licenseServiceInfo.toString());
		this.licenseServiceInfo = licenseServiceInfo;
	}

	public LicenseServiceInfo getLicenseServiceInfo() {
		return licenseServiceInfo;
	}
}
