/*
 * Checked ModelException subtype for compile problems, built from a message, a cause, or both; it
 * adds no state of its own.
 */
package cmg.stdapp.diameter.model;

/**
 * Exception describing a compile problem.
 */
public class CompileException
extends ModelException
{
    private static final long serialVersionUID = 5239526381337054050L;

    public CompileException(final String message)
    {
        super(message);
    }

    public CompileException(final Throwable rootCause)
    {
        super(rootCause);
    }

    public CompileException(final String message, final Throwable rootCause)
    {
        super(message, rootCause);
    }
}
