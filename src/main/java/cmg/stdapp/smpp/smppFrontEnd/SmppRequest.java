package cmg.stdapp.smpp.smppFrontEnd;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import ie.ncl.msg.Message;

/**
 * Implements the Request interface to be used when creating the
 * Transaction
 * 
 */

public class SmppRequest implements  Request {

	private final ServiceInitiator si;

	private final Message message;

	/**
	 * Request.getIdentifier() will be used to compare and identify a request.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_SMPP_FE = 
		new BasicRequestSignature(
				"Request",
				"SMPP Request. ",
				100,
				Integer.valueOf(1) ,"Deliver_SM");
	/**
	 * Built lazily on first use and then reused, so every caller gets the same holder for this
	 * request.
	 */
	private SessionDataHolder sessionData = null;
	private final String mInitiatorActivityName;
	
	/**
	 * The message is kept unchanged and returned by getData; si receives the transaction
	 * callbacks.
	 */
	public SmppRequest(Message message, ServiceInitiator si, String initiatorActivityName) {
		super();
		this.message = message;
		this.si = si;
		mInitiatorActivityName = initiatorActivityName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.processing.Request#getInitiator()
	 */
	public ServiceInitiator getInitiator() {
		return si;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.processing.Request#getData()
	 */
	public Object getData() {
		return message;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.processing.Request#getIdentifier()
	 */
	public Integer getIdentifier() {
		return this.getSignatureMetaData().getIdentifier();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.processing.Request#getSignatureMetaData()
	 */
	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_SMPP_FE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.processing.Request#getSessionData()
	 */
	public SessionDataHolder getSessionData() {
		// Each new session holder starts with an empty consumer response string, the EVENT
		// operation type and 0 as its last argument.
		String consumerResponses = "";
		// create the session object if needed
		if (null == sessionData) {
			sessionData = new SessionDataHolder(consumerResponses,
					SessionOperationType.EVENT, 0);
		}
		return this.sessionData;
	}

	public String getInitiatorActivityName() {
		return this.mInitiatorActivityName;
	}

}
