/*
 * Checked exception in the VerificationException hierarchy, offering the usual constructors for a
 * message, a cause, or both.
 */
package cmg.services.jca.util;

/**
 * <p> Title: JCAException.java</p>
 *
 */
public class JCAException extends VerificationException
{
    
    private static final long serialVersionUID = -8121733033192730649L;

    public JCAException ()
    {
        super ();
    }

    public JCAException (Throwable cause)
    {
        super (cause);
    }

    public JCAException (String message)
    {
        super (message);
    }

    public JCAException (String message, Throwable cause)
    {
        super (message, cause);
    }

}
