package cmg.runtime.engine.activity;

/**
 * Activity exception for fatal errors relating to the setup of an Activity.
 * 
 * 
 */
public class ActivitySetupException extends Exception {

    /**
     * Fixed serial id for serialization compatibility.
     */
    private static final long serialVersionUID = -5834942186473013076L;

    /**
     * Thrown for fatal errors while setting up an activity.
     */
    public ActivitySetupException(String aMessage) {
        super(aMessage);
    }

    public ActivitySetupException(String aMessage, Throwable aThrowable) {
        super(aMessage, aThrowable);
    }

    public ActivitySetupException(Throwable aThrowable) {
        super(aThrowable);
    }
}
