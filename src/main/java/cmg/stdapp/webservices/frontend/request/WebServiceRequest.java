/*
 * Carries one inbound web service call through the processing engine: the caller's parameter map,
 * the initiator and a state. The state starts at CREATED and changes through setState. The map is
 * kept by reference, so results written into it reach whoever holds the original map, such as the
 * result code that AbstractWebService adds.
 */
package cmg.stdapp.webservices.frontend.request;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;

import java.util.HashMap;

public class WebServiceRequest implements Request {

	private Long myRequestID;
	private HashMap<String, Object> myParameters;
	private ServiceInitiator myInitator;
	private final String mInitiatorActivityName;
	private RequestState myState = RequestState.CREATED;
	
	public WebServiceRequest(HashMap<String, Object> params, ServiceInitiator serviceInitiator, String initiatorActivityName) {
		myParameters = params;
		myInitator = serviceInitiator;
		mInitiatorActivityName = initiatorActivityName;
	}
	
	public static enum RequestState {	
		FINISHED, TIMEDOUT, PROCESSING, CREATED, FAILED, CONGESTION;	
	}
	
	/**
	 * All web service requests share this one signature, so getIdentifier returns the same value
	 * for every request.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_WEBSERVICES = new BasicRequestSignature("WebService", "Web Service request.",
			 100, 1, "Request");

	/**
	 * @see cmg.runtime.engine.processing.Request#getInitiator()
	 */
	public ServiceInitiator getInitiator() {
		return myInitator;
	}

	/**
	 * @see cmg.runtime.engine.processing.Request#getData()
	 */
	public Object getData() {
		// Data for this request type travels in the parameter map; getData always returns an empty
		// string and getSessionData returns null.
		return "";
	}

	/**
	 * @see cmg.runtime.engine.processing.Request#getIdentifier()
	 */
	public Integer getIdentifier() {
		return getSignatureMetaData().getIdentifier();
	}

	/**
	 * @see cmg.runtime.engine.processing.Request#getSignatureMetaData()
	 */
	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_WEBSERVICES;
	}

	/**
	 * @see cmg.runtime.engine.processing.Request#getSessionData()
	 */
	public SessionDataHolder getSessionData() {
		return null;
	}
	
	/**
	 * Stays null until setMyRequestID is called; WebServiceRequestHandler keys pending requests by
	 * this value.
	 */
	public Long getRequestID() {
		return myRequestID;
	}
	
	public RequestState getState() {
		return myState;
	}
	
	public void setState(RequestState state) {
		myState = state;
	}
	
	public HashMap<String, Object> getMyParameters() {
		return myParameters;
	}
	
	public void setMyRequestID(Long requestID) {
		myRequestID = requestID;
	}

	/**
	 * @see cmg.runtime.engine.processing.Request#getInitiatorActivityName()
	 */
	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}
}
