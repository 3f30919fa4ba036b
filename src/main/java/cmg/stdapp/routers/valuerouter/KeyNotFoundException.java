/*
 * Unchecked exception for a missing parameter or null key; its stack trace is replaced by one
 * fixed frame.
 */
package cmg.stdapp.routers.valuerouter;

public class KeyNotFoundException extends NullPointerException {
    private static final long serialVersionUID = -3669714728427506948L;


    public KeyNotFoundException(String message) {
        super(message);
    }
    
    
    /**
     * Every instance reports a single frame naming ValueRouterDataObjectImpl.safeParameterGet,
     * with no file and line -1, wherever it is actually thrown.
     */
    public Throwable fillInStackTrace() {
        StackTraceElement head = new StackTraceElement(
                ValueRouterDataObjectImpl.class.getName(), "safeParameterGet", null, -1);
        setStackTrace(new StackTraceElement[] {head});
        return this;
    }    
}
