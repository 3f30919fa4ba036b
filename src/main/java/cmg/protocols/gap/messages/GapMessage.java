package cmg.protocols.gap.messages;

import java.util.Map;

/**
 * Interface for GAP Messages (requests and responses)
 * 
 */
public interface GapMessage {
	public static final String TYPE_REQUEST = "REQ";
	public static final String TYPE_RESPONSE = "RSP";
	public static final String TYPE_ERROR = "ERR";
	public static final String TYPE_REJECT = "REJ";

	/**
	 * All framing and XML line breaks use a single LF.
	 */
	public static final String END_LINE = "\n";
	public static final String TABS = "  ";

	/**
	 * Method to build the full XML representation of a GAP message.
	 * 
	 * @return the framed message.
	 */
	public StringBuilder buildMessage();

	/**
	 * @return type of the message. 
	 */
	public String getType();

	/**
	 * Sets the type of the message.
	 * 
	 * @param pType the message type, e.g. REQ, RSP, ERR or REJ
	 */
	public void setType(String pType);

	/**
	 * @return unique id of this message.
	 */
	public long getNumber();

	/**
	 * This can be used to override the number that is set by default in the constructor
	 * of the object implementation (ie for a response message).
	 * 
	 * @param pNumber  unique number
	 */
	public void setNumber(long pNumber);

	/**
	 * Returns The name of the operation of this message.
	 * 
	 * @return the name of the operation.
	 */
	public String getOperationName();

	/**
	 * @return a map of parameter names to their values, or null if the message
	 * has no parameter map
	 */
	public Map<String, Object> getParameters();
	
	 /**
	  * Sets the correlation id of this message.
	  *  
	  * @param pCorrelationId the correlation id
	  */
	public void setCorrelationId(String pCorrelationId);

	/**
	 * @return The correlationId of this message. If any was set.
	 */
	public String getCorrelationId();
}
