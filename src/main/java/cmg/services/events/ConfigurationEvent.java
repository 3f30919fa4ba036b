package cmg.services.events;

import cmg.services.Event;

/**
 * This class is used to notify about events about changes to 
 * any {@link Configuration}.
 */
public class ConfigurationEvent extends Event {

    private static final long serialVersionUID = 8727126764695184915L;

    /**
     * The name given by the caller is kept as is and may be null; it is kept apart from the
     * message text passed to Event.
     */
    private final String configName;

    /**
     * Constructs a new event with a specific name.
     *
     * @param   configName  the name of the configuration that have changed.
     * @param   message     the event message.
     */
    public ConfigurationEvent(String configName, String message) {
        // The message goes to Event; the configuration name is kept separately for getConfigName.
        super(message);
        this.configName = configName;
    }
    
    /**
     * Return the name of the configuration that have changed.
     * 
     * @return the name of the configuration that have changed.
     */
    public String getConfigName() {
        return configName;
    }
}
