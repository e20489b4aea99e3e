/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import java.util.EventListener;

public interface LicenseServiceListener extends EventListener {

	void licenseModelChanged(LicenseServiceEvent event);

	void featureSessionChanged(LicenseServiceEvent event);
}
