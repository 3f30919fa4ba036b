package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

/**
 * Model parsing exception carrying the Failed-AVP and a permanent failure Result-Code (5xxx).
 * 
 */
public class ParseExceptionWithFailedAvp extends ParseException {

	private static final long serialVersionUID = -5125615960840688194L;
	
	/**
	 * Never null, because every constructor checks it before it is assigned.
	 */
	private final Avp m_failedAvp;
	private final int m_resultCode;

	/**
	 * Constructs a ParseExceptionWithFailedAvp with a Failed-AVP and a Result-Code. The detail message is
	 * saved for later retrieval by the Throwable.getMessage() method.
	 * 
	 * @param failedAvp the failed Avp object.
	 * @param resultCode the value to include in the Result-Code AVP.
	 * @param message the detail message.
	 * 
	 * @throws IllegalStateException if the failed Avp is null.
	 * @throws IllegalArgumentException if the Result-Code is not in the 5xxx range.
	 */
	public ParseExceptionWithFailedAvp(final Avp failedAvp, final int resultCode, final String message)
			throws ModelException {
		super(message);
		if (failedAvp == null) {
			throw new IllegalStateException("Failed-AVP must not be empty");
		}
		// Only codes 5000 to 5999 are allowed. This constructor throws IllegalStateException for a
		// null AVP, while the other two throw NullPointerException.
		if (resultCode < 5000 || resultCode >= 6000) {
			throw new IllegalArgumentException("Result-Code must be a permanent Failure code 5xxx");
		}
		m_failedAvp = failedAvp;
		m_resultCode = resultCode;
	}

	/**
	 * Constructs a ParseExceptionWithFailedAvp with a Failed-AVP and a Result-Code. The detail message is set
	 * from the cause.
	 * 
	 * @param failedAvp the failed Avp object.
	 * @param resultCode the value to include in the Result-Code AVP.
	 * @param cause the cause (the Throwable object is saved for later retrieval by the Throwable.getCause()
	 *            method). A null value is permitted, and indicates that the cause is nonexistent or unknown.
	 */
	public ParseExceptionWithFailedAvp(final Avp failedAvp, final int resultCode, final Throwable cause) {
		super(cause);
		if (failedAvp == null) {
			throw new NullPointerException("failedAvp is null");
		}
		if (resultCode < 5000 || resultCode >= 6000) {
			throw new IllegalArgumentException("Result-Code must be a permanent Failure code 5xxx");
		}
		m_failedAvp = failedAvp;
		m_resultCode = resultCode;
	}

	/**
	 * Constructs a ParseExceptionWithFailedAvp with a Failed-AVP and a Result-Code. The detail
	 * message is saved for later retrieval by the Throwable.getMessage() method.
	 * 
	 * @param failedAvp the failed Avp object.
	 * @param resultCode the value to include in the Result-Code AVP.
	 * @param message the detail message.
	 * @param cause the cause (the Throwable object is saved for later retrieval by the Throwable.getCause()
	 *            method). A null value is permitted, and indicates that the cause is nonexistent or unknown.
	 */
	public ParseExceptionWithFailedAvp(final Avp failedAvp, final int resultCode, final String message,
			final Throwable cause) {
		super(message, cause);
		if (failedAvp == null) {
			throw new NullPointerException("failedAvp is null");
		}
		if (resultCode < 5000 || resultCode >= 6000) {
			throw new IllegalArgumentException("Result-Code must be a permanent Failure code 5xxx");
		}
		m_failedAvp = failedAvp;
		m_resultCode = resultCode;
	}

	/**
	 * @return the value of the Failed-AVP which caused the error.
	 */
	public Avp getFailedAvp() {
		return m_failedAvp;
	}

	/**
	 * @return the value of the Result-Code AVP which describes the error that occured.
	 */
	public int getResultCode() {
		return m_resultCode;
	}
	
}
