package cmg.services.events;

/**
 * This event will be broadcasted when a {@link cmg.services.Configuration} has changed.
 */
public class ConfigurationChanged extends ConfigurationEvent {
    
    private static final long serialVersionUID = -2437290606843127054L;
    
    /**
     * Constructs a new event with a specific name.
     */
    public ConfigurationChanged(String configName) {
        // The event message is always "Updated " followed by the configuration name.
        super(configName, "Updated " + configName);
    }
    
    @Override
    public String toString() {
        return "<ConfigurationChanged> " + getConfigName();
    }
    
}
