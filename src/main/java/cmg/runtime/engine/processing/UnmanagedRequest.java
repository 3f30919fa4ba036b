package cmg.runtime.engine.processing;

import cmg.runtime.engine.session.SessionDataHolder;

/**
 * Used when sending requests to unmanaged systems.
 * <br>
 * This request SHOULD be filled out with correct data if having a response that
 * should be sent back.
 * 
 * 
 */

public class UnmanagedRequest implements Request {

	/**
	 * Shared by all instances, so every unmanaged request reports the same initiator.
	 */
	private final static ServiceInitiator initiator = new GenericInitiator();

	/**
	 * Shared signature with identifier 0 for all unmanaged requests.
	 */
	private final static SignatureMetaData REQ_SIGNATURE = new BasicRequestSignature(
			"Request", "Unmanaged request.", Integer.valueOf(0),
			"Unmanaged_Request");

	public Object getData() {
		// Carries no payload; callers must handle null.
		return null;
	}

	public ServiceInitiator getInitiator() {
		return initiator;
	}

	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE;
	}

	public Integer getIdentifier() {
		return getSignatureMetaData().getIdentifier();
	}

	public SessionDataHolder getSessionData() {
		// No session info.
		return null;
	}

	public String getInitiatorActivityName() {
		// Returns the initiator identifier "UNMANAGED" rather than an activity name.
		return initiator.getIdentifier();
	}

	static class GenericInitiator implements ServiceInitiator {

		private final static String ID = "UNMANAGED";

		public String getIdentifier() {
			return ID;
		}
	}
}
