/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

/**
 * Status of a license service call: an HTTP-like code (200 is success) and a description.
 */
public class LicenseServiceInfo {

	private final int statusCode;
	private final String statusDescription;

	public LicenseServiceInfo(int statusCode, String statusDescription) {
		this.statusCode = statusCode;
		this.statusDescription = statusDescription;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	@Override
	public String toString() {
		return statusCode + " " + statusDescription;
	}
}
