package cmg.runtime.engine.transaction;

import cmg.runtime.engine.processing.Request;

/**
 * The Class BadRequestException.
 */
public class BadRequestException extends Exception {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5366811206712197713L; 
	
	/** The message. */
	private final String message;
	
	/** The request. */
	private final Request request;
	
	/**
	 * Instantiates a new bad request exception.
	 *
	 * @param message the message
	 * @param request the request
	 */
	public BadRequestException(String message, Request request) {
		// The message is kept in a field and getMessage is overridden, because no message is
		// passed to the Exception superclass.
		this.message = message;
		this.request = request;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return message;
	}
	
	/**
	 * Gets the request.
	 *
	 * @return the request
	 */
	public Request getRequest() {
		return request;
	}

}
