package cmg.stdapp.wsfe.parlayx.requests;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Specialized Request class associated with the ParlayX service.
 * Handles parameter and property storage.
 *
 */
public class ParlayXRequest implements Request 
{
	/**
	 * Not set by any shown subclass; the reservation id travels in the ParlayX_ReservationID
	 * parameter instead.
	 */
	public int reservationID;
	
	/**
	 * Public and returned directly by getParameters, so callers can change it in place.
	 */
	public final Map<String, Object> parameters = new HashMap<String, Object>();
	
	/**
	 * Only one of user_id and end_user_id is set by the subclass constructors, depending on which
	 * constructor was used.
	 */
	public EndUserIdentifier user_id;
	
	public URI end_user_id;
	
	public Integer sessionID;
	
	/**
	 * Defaults to an empty string when a subclass never sets billing text.
	 */
	public String billingText = "";
	
	public int operation;
	
	/**
	 * Every ParlayX request shares this signature, so getIdentifier returns the same id for all of
	 * them.
	 */
	public final static SignatureMetaData REQ_SIGNATURE_PARLAYX = 
		new BasicRequestSignature("ParlayX", 
				"ParlayX request.", 
				100, 
				Integer.valueOf(1), "Request");
	
	private ServiceInitiator ownerInitator;
	private String initiatorActivityName;
	
	/**
	 * Call this for each specialized request to set its billing text.
	 * 
	 * @param billingText
	 */
	public void setBillingText(String billingText) 
	{
		this.billingText = billingText;
	}
	
	/**
	 * Get set billing text
	 * @return
	 */
	public String getBillingText() 
	{
		return billingText;
	}
	
	/**
	 * Set the session id for this specific request. When set, it is passed
	 * on as the session data of the request.
	 * 
	 * @param sessionID added to the session data
	 */
	public void setSessionID(Integer sessionID) 
	{
		this.sessionID = sessionID;
	}
	
	/**
	 * Parameters necessary to carry out each specific request. The format
	 * and content varies from specialized request to request. 
	 * 
	 * @return Map
	 */
	public Map<String, Object> getParameters() 
	{
		return parameters;
	}
	
	/**
	 * Registers the identity of the end user of this ParlayX request.
	 * 
	 * @param user_id
	 */
	public void setEndUserIdentifier(EndUserIdentifier user_id) 
	{
		this.user_id = user_id;
	}
	
	/**
	 * Registers the identity of the end user of this ParlayX request.
	 * 
	 * @param end_user_id
	 */
	public void setEndUserIdentifier(URI end_user_id) 
	{
		this.end_user_id = end_user_id;
	}
	
	/**
	 * Makes it possible to add parameters to the request. For this request.
	 * 
	 * @param key
	 * @param value
	 */
	public void addParameter(String key, Object value) 
	{
		parameters.put(key, value);
	}
	
	/**
	 * Set the operation code for action that should be taken.
	 * 
	 * @param operation
	 */
	public void setOperation(int operation) 
	{
		this.operation = operation;
	}
	
	public void setInitiator(ServiceInitiator initator)
	{
		this.ownerInitator = initator;
	}

	public ServiceInitiator getInitiator()
	{
		return ownerInitator;
	}
	
	//
	// ------------- CMG Engine Request interface ----------------------
	//
	
	public Object getData() {
		// The payload is carried in the public fields and the parameters map, not in the data
		// object.
		return "";
	}

	public Integer getIdentifier() {
		return getSignatureMetaData().getIdentifier();
	}

	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_PARLAYX;
	}

	/**
	 * Without a session id the request carries no session data and null is returned.
	 */
	public SessionDataHolder getSessionData() {
		if(null != sessionID) {
			// The id is passed as a string with an EVENT operation type.
			return new SessionDataHolder(sessionID.toString(), SessionOperationType.EVENT, 0);
		}
		// FALL-THROUGH
		return null;
	}
	
	public void setInitiatorActivityName (String activtyName) {
		this.initiatorActivityName = activtyName;
	}

	public String getInitiatorActivityName () {
		return this.initiatorActivityName;
	}
}
