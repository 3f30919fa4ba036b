/*
 * Checked exception thrown by the file helpers when a file cannot be read or written. readFromFile
 * passes the underlying I/O error as the cause where it has one.
 */
package cmg.services.jca.util;

/**
 * <p> Title: FilePropertiesException.java</p>
 *
 */
public class FilePropertiesException extends Exception
{
    
    private static final long serialVersionUID = -4728902804459949645L;

    public FilePropertiesException ()
    {
        super ();
    }

    public FilePropertiesException (Throwable cause)
    {
        super (cause);
    }

    public FilePropertiesException (String message)
    {
        super (message);
    }

    public FilePropertiesException (String message, Throwable cause)
    {
        super (message, cause);
    }

}
