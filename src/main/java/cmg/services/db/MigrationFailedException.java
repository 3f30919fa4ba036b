/*
 * Checked exception thrown when a migration step reports failure. Each of the four constructors
 * passes its message and/or cause straight to Exception.
 */
package cmg.services.db;

public class MigrationFailedException extends Exception {
    public MigrationFailedException() {
	super();
    }

    /**
     * @param message
     */
    public MigrationFailedException(String message) {
	super(message);
    }

    /**
     * @param cause
     */
    public MigrationFailedException(Throwable cause) {
	super(cause);
    }

    /**
     * @param message
     * @param cause
     */
    public MigrationFailedException(String message, Throwable cause) {
	super(message, cause);
    }

    /**
     * Fixed serialization id for this exception class.
     */
    private static final long serialVersionUID = -7175102299359917698L;

}
