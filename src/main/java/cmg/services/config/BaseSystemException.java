/*
 * Checked exception whose four constructors pass an optional message and cause unchanged to
 * Exception, so callers must catch or declare it.
 */
package cmg.services.config;

/**
 * Exceptions thrown by cmg.services.config.BaseSystem
 */
public class BaseSystemException extends Exception {
    /**
     * Fixed serialization id; changing it stops older serialized instances from loading.
     */
    private static final long serialVersionUID = -5818109335639869237L;

    public BaseSystemException() {
        super();
    }

    public BaseSystemException(String message) {
        super(message);
    }

    public BaseSystemException(Throwable cause) {
        super(cause);
    }

    public BaseSystemException(String message, Throwable cause) {
        super(message, cause);
    }

}
