/*
 * Reports a record number that does not match what the session expects, keeping the session id,
 * expected number and requested number for callers. One constructor takes its message from the
 * caller, and the other builds it from the operation type and both numbers.
 */
package cmg.runtime.engine.session;

/**
 * Exception mapping an illegal record number state.
 */
public class IllegalRecordNumber extends SessionException {

	private static final long serialVersionUID = 4379824247265593141L;


	private String sessionID;
	private int expectedNumber;
	private int requestedNumber;

	/**
	 * Constructor for parameterized errors.
	 */
	public IllegalRecordNumber( final String id, final String message, final int expected, final int requested ) {
		super( message );
		sessionID = id;
		expectedNumber = expected;
		requestedNumber = requested;
	}

	/**
	 * Constructor for parameterized LOG messages.
	 */
	public IllegalRecordNumber( final String id, final SessionOperationType type, final int expected, final int requested  ) {
		// For expected 5 and requested 7, the text ends "record number 5 expected, was 7", with
		// the type rendered by its toString.
		super( "Request is a " + type + ", record number " + expected + " expected, was " + requested );
		sessionID = id;
		expectedNumber = expected;
		requestedNumber = requested;
	}

	/**
	 * @see cmg.runtime.engine.session.SessionException#getSessionID()
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}

	public int getExpectedNumber() {
		return expectedNumber;
	}

	public int getRequestedNumber() {
		return requestedNumber ;
	}
}
