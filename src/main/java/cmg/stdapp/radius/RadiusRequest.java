package cmg.stdapp.radius;

import cmg.protocols.radius.RadiusPacket;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

/**
 * Implements a Request, a Request can be queued in a Queue for later processing. 
 */
public class RadiusRequest implements Request {

    
    /**
     * Packet code shown in the signature description; code 4 is handled as accounting by
     * getSignatureMetaData.
     */
    private static final String RADIUS_PROTOCOL_ACCOUNTING_INFO = "[Code=4]";
    private static final String RADIUS_PROTOCOL_ACCESS_INFO = "[Code=1]";
    
	/**
	 * Accounting uses identifier 1 and access uses identifier 2; getIdentifier returns these
	 * values.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING = new BasicRequestSignature("Accounting", "Accounting request. " + RADIUS_PROTOCOL_ACCOUNTING_INFO, 100, Integer.valueOf(1), "Request_Accounting");
	public static final SignatureMetaData REQ_SIGNATURE_ACCESS = new BasicRequestSignature("Access", "Access request. " + RADIUS_PROTOCOL_ACCESS_INFO, 50, Integer.valueOf(2), "Request_Access");
	
	private final RRPair myData;
	private final ServiceInitiator ownerInitator;
	private final String mInitiatorActivityName;
	
	/**
	 * One static holder is shared by every request, so nothing stored in it belongs to a single
	 * request.
	 */
	private static final SessionDataHolder sessionData = new SessionDataHolder(null, SessionOperationType.EVENT, 0);
	
	public RadiusRequest(RRPair data, ServiceInitiator ownerInitator, String initiatorActivityName) {
		myData = data;
		this.ownerInitator = ownerInitator;
		mInitiatorActivityName = initiatorActivityName;
	}
	
	/**
	 * Gets the initiator who originally created this Request.
	 *
	 * @return				The originating ServiceInitiator.
	 */
	@Override
	public ServiceInitiator getInitiator() {
		return ownerInitator;		
	}
	
	/**
	 * Gets the identifier for this request, taken from its signature meta data.
	 *
	 * @return		Integer value of the identifier of the Request. 
	 */
	@Override
	public Integer getIdentifier() {		
		// Throws NullPointerException for a packet code other than 1 or 4, because the signature
		// is then null.
		return getSignatureMetaData().getIdentifier();
	}

	/**
	 * Gets the data of this request.
	 *
	 * @return		The request/response pair of the Request. 
	 */
	@Override
	public RRPair getData() {
		return myData;
	}
	
	/**
	 * Gets the meta-data class associated with this type of request.
	 * A specific request is identified by "who initiated it", "what identifier" and the
	 * signature meta data in this request. The latter is used for finding how to process
	 * this request.
	 *
	 * @return		Meta-data for the request, or null for an unknown packet code. 
	 */
	@Override
	public SignatureMetaData getSignatureMetaData() {
		// Only codes 1 and 4 are mapped; every other code gives null, and callers must handle
		// that.
		if (myData.getRequestPacket().getCode() == RadiusPacket.CODE_ACCESS_REQUEST) { 
			return REQ_SIGNATURE_ACCESS;
		} else if (myData.getRequestPacket().getCode() == RadiusPacket.CODE_ACCOUNTING_REQUEST) { 
			return REQ_SIGNATURE_ACCOUNTING;
		} else {
			return null;
		}
	}
	
	/**
	 * Gets the session data instance for the session operation executing (or about to be executed)
	 * this Request.
	 *
	 * @return		Access to the SessionDataHolder. 
	 */
	@Override
	public SessionDataHolder getSessionData() {
		return sessionData;
	}
	
	/**
	 * Gets the name of the initating Activity. 
	 *
	 * @return		The name of the initiator activity.
	 */
	@Override
	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}
}
