/*
 * Checked exception for an invalid configuration that can also name the failing component, read
 * back through getFailingComponent.
 */
package cmg.services.config;

import cmg.services.CMGException;

/**
 * Exception thrown when a configuration is not valid.
 *
 */
public class IllegalConfigurationException extends CMGException {
	private static final long serialVersionUID = -8586558119357079607L;
	/**
	 * Stays null unless the two-argument constructor set it.
	 */
	private String failingComponent;
    public IllegalConfigurationException(String s) { super(s); }
    public IllegalConfigurationException(String s, String failingComponent) {
        super(s);
        this.failingComponent = failingComponent;
    }
    /**
     * Only the throwable's string text becomes the message; the throwable is not kept as a cause.
     */
    public IllegalConfigurationException(Throwable t) { super(t + ""); }
    public String getFailingComponent() {
        return this.failingComponent;
    }
}
