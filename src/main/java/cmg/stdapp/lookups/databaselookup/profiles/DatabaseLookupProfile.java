/*
 * Holds the database lookup's settings as Property fields bound to this profile, from the
 * connection ID through the server, port, name, user, password, driver and URL to the pool size
 * and a migration flag. The labels and help texts for these fields live in DatabaseLookupProfileRB
 * under keys built from each field name.
 */
package cmg.stdapp.lookups.databaselookup.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * This class is the profile for the database lookup.
 * 
 */
public class DatabaseLookupProfile extends ActivityProfile {
	
	private static final long serialVersionUID = -9046994598896177111L;

	public Property poolId = new Property(this, "", true, false);
    
    public Property databaseAddress = new Property(this, "", false, false);
    
    public Property databasePort = new Property(this, 0, "", 0, 65535);
    
    public Property databaseName = new Property(this, "", false, false);
    
    public Property databaseUser = new Property(this, "", false, false);
    
    public Property databasePassword = new Property(this, "", false, true);
    
    public Property databaseDriver = new Property(this, "", false, false);
    
    public Property databaseURL = new Property(this, "", false, false);
    
    public Property isMigrated = new Property(this, true);
    
    public Property maxActive = new Property(this, 4, "", 1, 1000);

    /**
     * Every field except poolId is marked hidden here, so the connection ID is the only setting
     * left unhidden; the others keep their values but are flagged hidden.
     */
    public DatabaseLookupProfile(BaseSystem system) {
    	super(system);
    	databaseAddress.setHidden(true);
    	databasePort.setHidden(true);
    	databaseName.setHidden(true);
    	databaseUser.setHidden(true);
    	databasePassword.setHidden(true);
    	databaseDriver.setHidden(true);
    	databaseURL.setHidden(true);
    	maxActive.setHidden(true);
    	isMigrated.setHidden(true);
    }

}
