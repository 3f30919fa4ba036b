/*
 * Checked exception for a requested configuration that does not exist; each constructor only
 * forwards its message and cause to Exception, so callers must declare or catch it.
 */
package cmg.services.config.revision;

/**
 * Thrown when a requested configuration does not exist.
 */
public class NoSuchConfigurationException extends Exception {

    private static final long serialVersionUID = -2920802896306500917L;

    public NoSuchConfigurationException() {
        super();
    }

    public NoSuchConfigurationException(String s) {
        super(s);
    }

    public NoSuchConfigurationException(Throwable cause) {
        super(cause);
    }

    public NoSuchConfigurationException(String s, Throwable cause) {
        super(s, cause);
    }
}
