/*
 * Carries a GTP payload error as a message plus an optional error type, both kept in public fields
 * that the setters can replace.
 */
package cmg.protocols.gtp;

/**
 * <p>
 * This exception signifies an error in GTP payload handling.
 */
public class GTPPayLoadValidationException extends Exception
{

    public String message;
    public String errorType;

    /**
     * Overrides Throwable's getMessage to return this field, which the constructors set instead of
     * passing text to the superclass.
     */
    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public GTPPayLoadValidationException( String errorMsg,
            String decodeErr){
       this.message = errorMsg;
       errorType =decodeErr;
    }

    public GTPPayLoadValidationException( String errorMsg ){
        this.message = errorMsg;
        errorType=null;
    }

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}


}
