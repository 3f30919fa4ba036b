package cmg.services.events;

/**
 * This class is used to notify the listeners that a major change on to the running
 * system has occurred. When a particular system gets this event, it means that the
 * system have already started the loading process and that maybe a rollback occurred.
 */
public class RuntimeChangedResponse extends ConfigurationEvent {
    
    private static final long serialVersionUID = -2145349870285954320L;
    
    
    private final boolean isRollback;
    private final String system;
    
    /**
     * Constructor
     *
     * @param  configName     the name of the configuration
     * @param  system         the identifier idCode of the system that is being updated
     */
    public RuntimeChangedResponse(String configName, String system) {
        // Defaults to no rollback and an empty message.
        this(configName, system, false, "");
    }
    
    public RuntimeChangedResponse(String configName, String system, boolean isRollback) {
        this(configName, system, isRollback, "");
    }
    
    public RuntimeChangedResponse(String configName, String system, boolean isRollback, String message) {
        super(configName, message);
        this.system = system;
        this.isRollback = isRollback;
    }


    /**
     * @return <tt>true</tt> if has ruolledback
     */
    public boolean isRollback() {
        // The rollback flag is set only by the constructor and is false by default.
        return isRollback;
    }
    
    /**
     * Returns the idCode of the system that is being updated.
     *
     * @return the idCode of the system that is being updated.
     */
    public String getSystemName() {
        return system;
    }
}
