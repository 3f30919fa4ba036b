package cmg.services.config;

import cmg.services.CMGException;

/**
 * Exception thrown when cmg.services.config.ConnectionRule fails on
 * connection or reconnection of systems
 */
public class ConnectionException extends CMGException {
	/**
	 * Serial version id; keep it stable for serialized exceptions.
	 */
	private static final long serialVersionUID = -9085047292030307334L;

    public ConnectionException(String s) {
        super(s);
    }

    public ConnectionException(String s, Throwable t) {
        super(s, t);
    }

    public ConnectionException(Exception e) {
        // The message is empty; the detail is carried only by the cause.
        super("", e);
    }

}
