package cmg.services.events;

import cmg.services.state.PMState;

/**
 * This event will be broadcasted when a {@link cmg.services.config.ConfigServer#getState() pm state} have changed. 
 */
public class PMStateChanged extends ConfigurationEvent {
    
    private static final long serialVersionUID = -3842271950979262933L;
    
    private final PMState newState;
    private final String myServerName;
    
    /**
     * Returns the new state of the PM server.
     * 
     * @return the new state of the PM server.
     */
    public PMState getState() {
        return newState;
    }
    
    /**
     * Return the servername of the gateway that has changed state.
     * 
     * @return the the servername of the gateway that has changed state.
     */
    public String getServerName() {
        return myServerName;
    }
    
    /**
     * Constructor.
     *
     * @param newState
     *            the new state of the server.
     * @param configName
     *            the configuration which server have had its state changed.
     * @param serverName
     *            the name of the server.
     */
    public PMStateChanged(PMState newState, String configName, String serverName) {
        // newState must not be null, because its text becomes the message.
        super(configName, newState.toString());
        myServerName = serverName;
        this.newState = newState;
    }
    
	/**
	 * Constructor for PMState Changed.
	 * 
	 * @param state
	 *            , newly changed state.
	 * @param configName
	 *            the configuration which server have had its state changed.
	 */
	public PMStateChanged(PMState state, String configName) {
		// The server name defaults to empty, so toString shows "<PMStateChanged> ," followed by
		// the state.
		this(state, configName, "");
	}
    
    @Override
    public String toString() {
        return "<PMStateChanged> " + getServerName() + "," + newState;
    }
}
