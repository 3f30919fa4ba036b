/*
 * Request object that carries one incoming RPC message as a MapEvent, together with the initiator
 * and activity name that created it. Every instance shares one static signature and one static
 * session holder, so the identifier and session data are the same for all requests.
 */
package cmg.stdapp.rpcfe;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.services.mapevent.MapEvent;

/**
 * 
 * Object to represent RPC Request.
 */

public class RPCRequest implements Request {

	/** The signature for this Request. */
	public static final SignatureMetaData REQ_SIGNATURE_RPC_FE =
			new BasicRequestSignature("RPC Request", "RPC Request. ", 50,
					Integer.valueOf(1), "Request");

	/**
	 * Referring ServiceInititator
	 */
	private final ServiceInitiator si;

	/** Initiator Activity Name */
	private final String mInitiatorActivityName;

	/**
	 * Requests data object.
	 */
	private final MapEvent mapEvent;

	/**
	 * A single holder built from "N/A", SessionOperationType.EVENT and 0, returned by every
	 * instance.
	 */
	private static final SessionDataHolder sessionData
		= new SessionDataHolder("N/A", SessionOperationType.EVENT, 0);

	/**
	 * @param si service initiator
	 * @param activityName initiator activity name
	 * @param mapEvent map event
	 */
	public RPCRequest(final ServiceInitiator si,
			final String activityName, final MapEvent mapEvent) {
		this.si = si;
		this.mapEvent = mapEvent;
		this.mInitiatorActivityName = activityName;
	}

	@Override
	public ServiceInitiator getInitiator() {
		return si;
	}

	@Override
	public Object getData() {
		return mapEvent;
	}

	@Override
	public Integer getIdentifier() {
		// Read from the shared signature instead of being stored, so it changes only if
		// REQ_SIGNATURE_RPC_FE does.
		return getSignatureMetaData().getIdentifier();
	}

	@Override
	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_RPC_FE;
	}
	
	public String getRequestSessionID() {
		// Depends on a requestID parameter having been added to the event before the call; the
		// cast assumes that parameter is a String.
		return (String) mapEvent.getParameter("requestID");
	}

    @Override
    public SessionDataHolder getSessionData() {
        return sessionData;
    }

    @Override
    public String getInitiatorActivityName() {
        return mInitiatorActivityName;
    }
}
