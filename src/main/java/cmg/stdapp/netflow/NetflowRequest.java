package cmg.stdapp.netflow;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

public class NetflowRequest implements Request {

	/**
	 * Every netflow request shares this one signature, so getIdentifier always returns 1.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_NETFLOW = new BasicRequestSignature("Request", "Netflow request. ", 100, Integer.valueOf(1), "Request");

	//context for this Request
	private final ServiceInitiator ownerInitator;
	// and the activity-name
	private final String mInitiatorActivityName;

	// no session data
	private static final SessionDataHolder sessionData = new SessionDataHolder(null, SessionOperationType.EVENT, 0);

	/**
	 * @param ownerInitator
	 */
	public NetflowRequest(final ServiceInitiator ownerInitator, final String pInitiatorActivityName) {
		this.ownerInitator = ownerInitator;
		this.mInitiatorActivityName = pInitiatorActivityName;
	}

	/**
	 * @return the initiator
	 */
	@Override
	public ServiceInitiator getInitiator() {
		return ownerInitator;
	}

	/**
	 * Get client-specific user data
	 * @return the userData
	 */
	@Override
	public Object getData() {
		// no data is carried
		return "";
	}


	/**
	 * Get the ID of this request
	 * @return the identifier
	 */
	@Override
	public Integer getIdentifier() {
		// Comes from the signature, never from per-request state, so all requests report the same
		// ID.
		return getSignatureMetaData().getIdentifier();
	}

	@Override
	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_NETFLOW;
	}


	/**
	 * Get the sessionData
	 * @see SessionDataHolder
	 * @return the sessionData
	 */
	@Override
	public SessionDataHolder getSessionData() {
		return sessionData;
	}


	@Override
	public String getInitiatorActivityName(){
		return mInitiatorActivityName;
	}

}
