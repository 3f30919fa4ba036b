/*
 * Exception carrying a message, a cause, or both.
 */
package cmg.services;

public class PortException
        extends CMGException {
    private static final long serialVersionUID = 8454520323794719104L;

    public PortException(String message) {
        super(message);
    }

    public PortException(Exception cause) {
        // Uses the cause's toString as the message and keeps the cause chained; a null cause
        // throws NullPointerException.
        super(cause.toString(), cause);
    }

    public PortException(String message, Exception cause) {
        super(message, cause);
    }
}
