package cmg.services.events;

/**
 * This event will be broadcasted when a user locks(edit) a {@link cmg.services.Configuration}.
 */
public class LockEvent extends ConfigurationEvent {
    
    private static final long serialVersionUID = -5661391008072617576L;
    
    private final boolean locked;
    
    /**
     * Constructeur.
     * 
     * @param configName
     *            is the config that this is a locking event.
     * @param isLock
     *            <tt>true</tt> if it whasn't locked before but is now.
     */
    public LockEvent(String configName, boolean isLock) {
        // The message is always empty; only the configuration name and the lock flag are carried.
        super(configName, "");
        this.locked = isLock;
    }
    
    /**
     * @return <tt>true</tt> if it whasn't locked before but is now.
     */
    public boolean wasLock() {
        return this.locked;
    }
    
    @Override
    public String toString() {
        return "<LockEvent> " + getConfigName() + ": " + locked;
    }
}
