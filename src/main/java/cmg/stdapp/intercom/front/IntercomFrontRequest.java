package cmg.stdapp.intercom.front;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

/**
 * Intercom protocol class. This request used are used only internally in the intercom FM request to indicate a Request-event.
 *
 */
public class IntercomFrontRequest implements Request {


	/** Signature for a intercom request */
	  @SuppressWarnings("unchecked")
	public static final SignatureMetaData REQ_SIGNATURE_INTERCOM = new BasicRequestSignature(
        // Name
        "Intercom request",
        // Description
        "Intercom request. ",
        // Type identifier
        100,
        // Prio level
        Integer.valueOf(1),
        // Queue key
        "Request"
      );

	private final ServiceInitiator ownerInitator;
    private final String mInitiatorActivityName;
	
    /**
     * A single event-type session holder shared by every request; getSessionData always returns
     * this same instance.
     */
    private static final SessionDataHolder sessionData = 
      new SessionDataHolder(null, SessionOperationType.EVENT,0);

    /**
     * Keeps the initiator and the name of the activity that raised the event so that later
     * processing can trace the origin.
     */
    public IntercomFrontRequest(ServiceInitiator initator, final String pInitiatorActivityName) {
		ownerInitator = initator;
		mInitiatorActivityName = pInitiatorActivityName;
	}
	
	@Override
    public ServiceInitiator getInitiator() {
		return ownerInitator;
	}

	@Override
	public Integer getIdentifier() {
		// Request class. An identifier for the request. 
		return getSignatureMetaData().getIdentifier();
	}

	@Override
	public String getData() {
		// This request carries no payload; the data is always the empty string.
		return "";
	}

	@Override
	public SignatureMetaData getSignatureMetaData() {
		// Every instance reports the same signature, so getIdentifier always yields type
		// identifier 100.
		return REQ_SIGNATURE_INTERCOM;
	}
    
    /**
     * Return an empty sessiondata as default.
     * @return sessiondata
     */
    @Override
    public SessionDataHolder getSessionData(){
      return sessionData;
    }

	/** return the identifier of the initator activity */
    public String getInitiatorActivityName(){
      return mInitiatorActivityName;
    }
	
} // End main class
