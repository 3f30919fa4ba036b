/*
 * Request that carries one decoded incoming message as a map event, together with its initiator,
 * the initiator's name, a signature and a numeric id. Generic builds one per request and calls
 * setData with the filled event before the transaction begins. Every field except the event is
 * fixed at construction.
 */
package cmg.stdapp.generic;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.services.mapevent.MapEvent;

public class GenericRequest implements Request {

	/**
	 * Shared signature used by Generic when it builds requests, by listSupportedSignatures and by
	 * GenericAdapterInfo.
	 */
	public static final SignatureMetaData GENERIC_REQUEST = new BasicRequestSignature("genericRequest", "Incoming generic request", 100, Integer.valueOf(0), "Request");

	private final ServiceInitiator serviceInitiator;
	private final SignatureMetaData signatureMetaData;
	/**
	 * The only mutable field, which stays null until setData is called.
	 */
	private MapEvent mapevent;
	private final long requestID;
	private final String mInitiatorActivityName; 
	/**
	 * A single static holder is shared by every request, built with a null first argument, the
	 * EVENT operation type and 0.
	 */
	private static final SessionDataHolder sessionData = new SessionDataHolder(null, SessionOperationType.EVENT, 0);
	
	public GenericRequest(ServiceInitiator serviceInitiator, String initiatorActivityName, SignatureMetaData signatureMetaData, long requestID) {
		this.serviceInitiator = serviceInitiator;
		this.signatureMetaData = signatureMetaData;
		this.requestID = requestID;
		this.mInitiatorActivityName = initiatorActivityName;
	}
	
	/**
	 * Sets a MapEvent holding the data that was incoming and now prepared for any
	 * outgoing activities will handle and possibly update accordingly.
	 * 
	 * @param data
	 * 	A MapEvent holding whatever was on the original request
	 */
	public void setData(MapEvent data) {
		this.mapevent = data;
	}

	@Override
	public Object getData() {
		return this.mapevent;
	}

	@Override
	public ServiceInitiator getInitiator() {
		return this.serviceInitiator;
	}

	@Override
	public Integer getIdentifier() {
		// The identifier comes from the signature, so all requests that share a signature report
		// the same value.
		return getSignatureMetaData().getIdentifier();
	}

	@Override
	public SignatureMetaData getSignatureMetaData() {
		return this.signatureMetaData;
	}

	/**
	 * Returns the id as a decimal string; for example, the first id Generic assigns gives
	 * "-9223372036854775807".
	 */
	public String getRequestSessionID() {
		return Long.toString(requestID);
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
