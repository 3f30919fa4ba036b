package cmg.stdapp.wsfe.generalplugin;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of a general (not Parlay X) SOAP protocol: the parameters the web service received,
 * under the session id its answer is matched with.
 */
public class GeneralRequest implements Request {

	/**
	 * Identifier 101 is what getIdentifier reports for every general request.
	 */
	public final static SignatureMetaData REQ_SIGNATURE_GENERALSOAP = new BasicRequestSignature("GeneralSOAP",
			"General SOAP request.", 101, Integer.valueOf(1), "Request");

	/**
	 * The parameters of the request; they become the parameters of the transaction's event.
	 */
	public final Map<String, Object> parameters = new HashMap<String, Object>();

	/**
	 * Fixed at construction, so a request keeps the id its answer is matched by.
	 */
	private final Integer sessionID;

	private ServiceInitiator ownerInitiator;

	private String initiatorActivityName;

	/**
	 * A request with a new session id from the {@link SessionHandler}.
	 */
	public GeneralRequest() {
		this.sessionID = SessionHandler.getSessionID();
	}

	public Integer getSessionID() {
		return sessionID;
	}

	public void addParameter(String key, Object value) {
		parameters.put(key, value);
	}

	public void setInitiator(ServiceInitiator initiator) {
		this.ownerInitiator = initiator;
	}

	public ServiceInitiator getInitiator() {
		return ownerInitiator;
	}

	public void setInitiatorActivityName(String activityName) {
		this.initiatorActivityName = activityName;
	}

	public String getInitiatorActivityName() {
		return initiatorActivityName;
	}

	public Object getData() {
		// Returns the map itself, so changes made through it show up in this request.
		return parameters;
	}

	public Integer getIdentifier() {
		return getSignatureMetaData().getIdentifier();
	}

	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_GENERALSOAP;
	}

	public SessionDataHolder getSessionData() {
		// The session data is keyed by the session id as a string.
		return new SessionDataHolder(sessionID.toString(), SessionOperationType.EVENT, 0);
	}
}
