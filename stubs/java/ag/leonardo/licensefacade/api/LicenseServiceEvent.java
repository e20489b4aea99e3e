/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import java.util.EventObject;

/**
 * Change of the license model or of a feature session.
 */
public class LicenseServiceEvent extends EventObject {

	public LicenseServiceEvent(Object source) {
		super(source);
	}
}
