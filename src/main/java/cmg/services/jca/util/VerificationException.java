package cmg.services.jca.util;

/**
 * <p> Title: VerificationException.java</p>
 *
 */
public class VerificationException extends Exception
{
    private static final long serialVersionUID = 1896475477739910374L;

    public VerificationException ()
    {
        super ();
    }

    /**
     * @param cause Throwable
     */
    public VerificationException (Throwable cause)
    {
        super (cause);
    }

    /**
     * @param message String
     */
    public VerificationException (String message)
    {
        super (message);
    }

    /**
     * @param message String
     * @param cause Throwable
     */
    public VerificationException (String message, Throwable cause)
    {
        super (message, cause);
    }

}
