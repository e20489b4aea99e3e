/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

/**
 * Session of a feature logged in at the license server.
 */
public class SessionContext {

	private final String protectionKeyId;
	private final String sessionContextId;

	public SessionContext(String protectionKeyId, String sessionContextId) {
		this.protectionKeyId = protectionKeyId;
		this.sessionContextId = sessionContextId;
	}

	public String getProtectionKeyId() {
		return protectionKeyId;
	}

	public String getSessionContextId() {
		return sessionContextId;
	}
}
