package ericsson.services.mms.pips.sdk.paroper.operations.timeformatter;

/**
 * Thrown when a unit is not supported by TimeUnits.getFactorFor.
 * 
 */
public class UnsupportedUnitException extends Exception
{
    /**
     * Fixed serial version so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -6645636112914182450L;

    /**
     * Constructor.
     */
    public UnsupportedUnitException()
    {
        super();
    }

    /**
     * Constructor.
     * 
     * @param message
     *            the explanation string for the exception.
     */
    public UnsupportedUnitException(final String message)
    {
        super(message);
    }
}
