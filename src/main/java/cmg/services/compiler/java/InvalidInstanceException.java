package cmg.services.compiler.java;

/**
 * Client implementation is incompliant with the service contract.
 * 
 */
public class InvalidInstanceException extends CompilerException {
    private static final long serialVersionUID = -6764551437106327498L;

    /**
     * Construct exception.
     * 
     * @param message exception message
     */
    public InvalidInstanceException(String message) {
        // A subtype of CompilerException, so handlers for CompilerException also catch it.
        super(message);
    }

    /**
     * Construct exception.
     * 
     * @param exceptionMessage exception message
     * @param rootCause root cause
     */
    public InvalidInstanceException(String exceptionMessage, Throwable rootCause) {
        super(exceptionMessage, rootCause);
    }

    /**
     * Construct exception.
     * 
     * @param rootCause root cause.
     */
    public InvalidInstanceException(Throwable rootCause) {
        super(rootCause);
    }

}
