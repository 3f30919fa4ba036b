/*
 * A checked exception that carries a message and, optionally, the name of the failing attribute.
 * getMessage returns the stored field, so setMessage changes what callers read.
 */
package cmg.protocols.gtp;

public class GTPValidationException extends Exception {

    private String exceptionMessage;
    private String errorAttribute;

    public String getErrorAttribute() {
        return errorAttribute;
    }

    public void setErrorAttribute(String errorAttribute) {
        this.errorAttribute = errorAttribute;
    }

    public String getMessage() {
        return this.exceptionMessage;
    }

    public void setMessage(String message) {
        this.exceptionMessage = message;
    }

    /**
     * The superclass is never given the message, so only the overridden getMessage exposes it.
     */
    public GTPValidationException(String message) {
        this.exceptionMessage = message;
    }

    public GTPValidationException(String message, String errorAttribute) {
        this(message);
        this.errorAttribute = errorAttribute;
    }
}
