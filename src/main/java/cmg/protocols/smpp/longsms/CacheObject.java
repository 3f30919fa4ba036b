package cmg.protocols.smpp.longsms;

import cmg.protocols.smpp.SMSCSession;

import com.logica.smpp.pdu.Request;

/**
 * This class is used to handle concatenated long messages
 * 
 * 
 */
public class CacheObject {

	/** Holds received {@link SubmitSM} request */
	private Request request;

	/** Holds {@link SMSCSession} instance to send responses */
	private SMSCSession session;

	/** Holds whether message should be passed as concatenated multiple messages? */
	private boolean passAsFragments;

	/** Holds final message which is present in {@link SubmitSM} PDU */
	private String message;

	/** Holds whether the message is to be handled as a short message */
	private boolean shortMessage;

	/** True if submit sm response needs to be send back to SMSC */
	private boolean sendSubmitSmResponse = true;

	/**
	 * Constructor.
	 * 
	 * @param request
	 * @param session
	 * @param passAsFragments
	 * @param shortMessage
	 */
	public CacheObject(Request request, SMSCSession session, boolean passAsFragments, boolean shortMessage) {
		// The decoded text is not set here. It stays null until the listener decodes the payload
		// and calls setMessage.
		this.request = request;
		this.session = session;
		this.passAsFragments = passAsFragments;
		this.shortMessage = shortMessage;
	}

	/**
	 * @return the request
	 */
	public Request getRequest() {
		return request;
	}

	/**
	 * @return the session
	 */
	public SMSCSession getSession() {
		return session;
	}

	/**
	 * @param message
	 *            of type {@link String}.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the passAsFragments
	 */
	public boolean isPassAsFragments() {
		return passAsFragments;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the shortMessage
	 */
	public boolean isShortMessage() {
		return shortMessage;
	}

	/**
	 * @return Submit sm response check which is true by default.
	 */
	public boolean isSendSubmitSmResponse() {
		// This is false only for the fragment that completes a reassembly. The listener sends that
		// fragment's submit_sm_resp itself.
		return sendSubmitSmResponse;
	}

	/**
	 * @param sendSubmitSmResponse
	 *            of type boolean
	 */
	public void setSendSubmitSmResponse(boolean sendSubmitSmResponse) {
		// Read when the transaction record is created, so it must be set before setTransaction
		// runs.
		this.sendSubmitSmResponse = sendSubmitSmResponse;
	}
}
