package cmg.services.usermgmt.pwdcheck;

import cmg.services.usermgmt.ResultCode;

/**
 * Carries a ResultCode so that the validator can turn any failed check into its return value.
 */
public class InvalidPasswordException extends Exception {

    private static final long serialVersionUID = -6609863925902537975L;

    /**
     * InvalidPasswordException constructor.
     * @param aString The message.
     * @param errorCode The result code describing the failure.
     */
    public InvalidPasswordException(String aString, ResultCode errorCode) {
        // The message is for logs and callers only; the result code carries the outcome.
        super(aString);
        this.errorCode = errorCode;
    }

    /**
     * Getter method for errorCode.
     * @return the errorCode.
     */
    public ResultCode getErrorCode() {
        return errorCode;
    }
    
    /**
     * Final and set once in the constructor, so the code can't change after the exception is
     * thrown.
     */
    private final ResultCode errorCode;
}
