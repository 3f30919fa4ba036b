package cmg.stdapp.diameter.model;

/**
 * Exception describing a problem parsing a Diameter message or a map event against the protocol
 * model.
 */
public class ParseException
extends ModelException
{
    /**
     * Kept fixed so serialized instances stay readable as long as the class shape does not change.
     */
    private static final long serialVersionUID = 4412087405216683527L;

    public ParseException(final String message)
    {
        super(message);
    }

    public ParseException(final Throwable rootCause)
    {
        super(rootCause);
    }

    public ParseException(final String message, final Throwable rootCause)
    {
        super(message, rootCause);
    }
}
