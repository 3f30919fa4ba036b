/*
 * Checked exception type with an optional message and cause; all three constructors pass straight
 * to Exception.
 */
package cmg.services;

public class CMGException extends java.lang.Exception {


	private static final long serialVersionUID = 1677520824209374447L;

	public CMGException() {
        super();
    }

    public CMGException( String message ) {
        super( message );
    }

    public CMGException( String message, Throwable cause ) {
        super( message, cause );
    }
}
