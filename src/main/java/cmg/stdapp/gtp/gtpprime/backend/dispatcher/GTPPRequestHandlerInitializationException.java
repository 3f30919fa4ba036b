/*
 * Thrown when GTPPRequestHandler cannot set up its UDP or TCP receiver, carrying the receiver's
 * error message; the four constructors mirror those of Exception.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

public class GTPPRequestHandlerInitializationException extends Exception
{
    private static final long serialVersionUID = -8232434894340372084L;

    public GTPPRequestHandlerInitializationException()
    {
        
    }

    public GTPPRequestHandlerInitializationException(String message)
    {
        super(message);
    }

    public GTPPRequestHandlerInitializationException(Throwable cause)
    {
        super(cause);
    }

    public GTPPRequestHandlerInitializationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
