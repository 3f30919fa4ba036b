/*
 * Exception type offering the usual message and cause constructors, plus one that takes two
 * strings.
 */
package cmg.stdapp.gtp.gtpprime.transport;

public class TCPPoolResetException extends Exception {

	private static final long serialVersionUID = -6667849928657062711L;

	public TCPPoolResetException() {
	}

	public TCPPoolResetException(String msg) {
		super(msg);
	}

	public TCPPoolResetException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Neither string is passed to the superclass, so getMessage returns null for exceptions made
	 * this way.
	 */
	public TCPPoolResetException(String message, String s) {
	}
	
	public TCPPoolResetException(String message, Throwable cause) {
		super(message, cause);
	}
	

}
