package cmg.stdapp.diameter.common;

import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;

/**
 * Exception which indicates failed message validation. This exception should be thrown when a message is not as expected,
 * i.e avp missing or redundant.
 * 
 * 
 */
public class MessageValidationException extends Exception {
	/**
	 * Fixed value to keep serialized forms of this exception compatible.
	 */
	private static final long serialVersionUID = 1487805012471081323L;

	/** The answer to include in response */
	private DiameterAnswer answer;

	/**
	 * Create exception with answer and message
	 * 
	 * @param answer
	 *            the answer to include in response
	 * @param msg
	 *            the message to log
	 */
	public MessageValidationException(DiameterAnswer answer, String msg) {
		super(msg);
		// The answer is stored as given and is not checked for null. Handlers that read it via
		// getAnswer must allow for that.
		this.answer = answer;
	}

	/**
	 * Get answer to add Avps result code and other included APVs in
	 * 
	 * @return the answer to include in response
	 */
	public DiameterAnswer getAnswer() {
		return answer;
	}
}
