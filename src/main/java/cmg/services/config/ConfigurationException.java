package cmg.services.config;

/**
 * Thrown when a configuration is not valid, e.g. when its INI image lacks a name.
 */
public class ConfigurationException extends Exception {
    /**
     * Kept fixed so serialized instances stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 2311950473436226541L;

    public ConfigurationException(String message) {
        super(message);
    }
}
