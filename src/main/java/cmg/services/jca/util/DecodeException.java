package cmg.services.jca.util;

/**
 * <p> Title: DecodeException.java</p>
 *
 */
public class DecodeException extends VerificationException
{

    private static final long serialVersionUID = 616888171223681798L;

    public DecodeException ()
    {
        super ();
    }

    /**
     * @param cause Throwable object
     */
    public DecodeException (Throwable cause)
    {
        super (cause);
    }

    /**
     * @param message String
     */
    public DecodeException (String message)
    {
        super (message);
    }

    /**
     * @param message String
     * @param cause Throwable object
     */
    public DecodeException (String message, Throwable cause)
    {
        super (message, cause);
    }

}
