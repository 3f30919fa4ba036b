/*
 * Signals that a TCP connection pool could not be built; TCPSocketPool throws it, with the prefill
 * failure as cause, when connections cannot be made.
 */
package cmg.stdapp.gtp.gtpprime.transport;

public class TCPPoolInitializationException extends Exception {

	/**
	 * Unique serial version id
	 */
	private static final long serialVersionUID = -5634656420664513434L;

	public TCPPoolInitializationException(IllegalArgumentException e) {
		super(e);
	}


	public TCPPoolInitializationException(String message) {
		super(message);
	}
	
	public TCPPoolInitializationException(String message, Exception cause) {
		super(message,cause);
	}
}
