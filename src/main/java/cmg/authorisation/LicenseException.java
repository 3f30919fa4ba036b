package cmg.authorisation;

/**
 * The license exception
 */
public class LicenseException extends Exception
{
    private static final long serialVersionUID = -4213342589271603135L;

    /**
     * The internal constructor
     * 
     * @param err the error message
     */
    public LicenseException(String err)
    {
        // Carries only a message, with no cause attached.
        super(err);
    }
}
