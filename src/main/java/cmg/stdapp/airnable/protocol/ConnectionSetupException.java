package cmg.stdapp.airnable.protocol;

import java.net.SocketException;

/**
 * Class <code>ConnectionSetupException</code> is thrown when attaching to the server fails.
 *
 */
public class ConnectionSetupException extends SocketException {
	/**
	 * Subclass of SocketException, so callers catching IOException also catch a failed attach.
	 */
	private static final long serialVersionUID = 5672281830619188020L;

	/**
	 * @param msg
	 */
	public ConnectionSetupException(String msg) {
        super(msg);
    }
}
