package cmg.stdapp.gtp.gtpprime.transport;

/**
 * Checked exception, so callers must catch it or declare it.
 */
public class UDPConnectionManagerException extends Exception {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 9169824475204933403L;

	/**
     * Constructs an <code>UDPConnectionManagerException</code> with no detail message.
     */
    public UDPConnectionManagerException() {
        super();
    }

    /**
     * Constructs an <code>UDPConnectionManagerException</code> with the specified
     * detail message.
     *
     * @param message the detail message.
     */
    public UDPConnectionManagerException(String message) {
        super(message);
    }

    /**
     * Constructs an <code>UDPConnectionManagerException</code> with the specified
     * cause.
     *
     * @param cause the cause.
     */
    public UDPConnectionManagerException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs an <code>UDPConnectionManagerException</code> with the specified
     * detail message and cause.
     *
     * @param message the detail message.
     * @param cause the cause.
     */
    public UDPConnectionManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
