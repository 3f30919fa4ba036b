package cmg.services.events;

import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigName;

/**
 * This event is broadcasted when a {@link PackageCodeServer#getState job state} has changed. 
 */
public class JobStateChanged extends ConfigurationEvent {
    
    /**
     * This is the same serialVersionUID value as PMStateChanged's.
     */
    private static final long serialVersionUID = -3842271950979262933L;
    
    private final AllRevs newState;
    private final int revision;
    private final String myServerName;
    
    /**
     * Returns the new state this Job.
     * 
     * @return the new state this Job.
     */
    public AllRevs getState() {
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
     * @param revision
     *            the revision.
     * @param serverName
     *            the name of the server.
     */
    public JobStateChanged(AllRevs newState, String configName,int revision, String serverName) {
        // The configuration name is passed through ConfigName.getConfigName first, and the state's
        // text becomes the message. newState must not be null, or toString throws here.
        super(ConfigName.getConfigName(configName), newState.toString());
        myServerName = serverName;
        this.newState = newState; 
        this.revision =revision;
    }
    
    @Override
    public String toString() {
        return "<JobStateChanged> " + myServerName + "," + newState;
    }

	/**
	 * This is the revision given to the constructor. It does not appear in the message or in
	 * toString.
	 */
	public int getRevision() {
		return this.revision;
	}

}
