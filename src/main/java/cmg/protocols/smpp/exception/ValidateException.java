package cmg.protocols.smpp.exception;

/**
 * This exception willl be thrown by validate method of class DataUnitHandler. 
 */ 
 
public class ValidateException extends java.lang.Exception 
{
    /**
     * The constructor.
     * @param errorCode the error code.
     * Defined in the SMPP spec.
     * @param message the error message.
     */
    public ValidateException(int errorCode, String message, Exception e)
    {
        // Keeps the cause so it can be traced, along with the SMPP error code.
        super(message, e);
        this.errorCode = errorCode;
    }


    /**
     * The constructor.
     * @param errorCode the error code.
     * Defined in the SMPP spec.
     * @param message the error message.
     */
    public ValidateException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }
    
    /**
     * The copy constructor of ValidateException class.
     * @param errObject of type ValidateException which is to be copied
     */
    public ValidateException(ValidateException errObject)
    {
        // The original becomes the cause, and its message text comes from that cause's toString().
        super(errObject);
        this.errorCode = errObject.getErrorCode();
    }

    /**
     * Returns the error code.
     * @return the error code described in SMPP spec.
     */
    public int getErrorCode() 
    {
        return errorCode;
    }

    /**
     * Overrites the method to generate non-formatted error description.
     * @return the string with the error message and the error code.
     */
    public String toString()
    {
        // Used in logs, so the code and message stay on one line.
        return "errorCode is '" + errorCode + "'. Message is '" 
            + getMessage() + "'";
    }
       
    private int errorCode;
}
