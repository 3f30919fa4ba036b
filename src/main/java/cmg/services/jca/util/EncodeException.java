package cmg.services.jca.util;

/**
 * <p> Title: EncodeException.java</p>
 *
 */
public class EncodeException extends VerificationException
{
    private static final long serialVersionUID = 9141287760648243015L;

    public EncodeException ()
    {
        super ();
    }

    /**
     * @param cause Throwable object
     */
    public EncodeException (Throwable cause)
    {
        super (cause);
    }


    /**
     * @param message String
     */
    public EncodeException (String message)
    {
        super (message);
    }


    /**
     * @param message String
     * @param cause   Throwable object
     */
    public EncodeException (String message, Throwable cause)
    {
        super (message, cause);
    }

}
