package cmg.stdapp.rpcfe;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * Class to hold metadata about initial activity.
 */
public class RPCFrontendProfile extends ActivityProfile {
   
    private static final long serialVersionUID = -1304441210817333415L;
    
    /**
     * Default settings of all properties are provided here.
     * 
     * @param owner
     *            the basesystem object to which this profile has to be attached
     *            to.
     */
    public RPCFrontendProfile(final BaseSystem owner) {
        // Field initialisers such as port run only after this call returns, so the superclass
        // constructor cannot see them.
        super(owner);
    }

    /**
     * The port attribute specifies the port from where the server needs to
     * listen the clients requesting connection.
     */
    public Property port = new Property(this, Integer.valueOf(0), "", Integer
            .valueOf(0), Integer.valueOf(65000));

    /**
     * This profile always reports that it has no filter.
     */
    public boolean hasFilter() {
        return false;
    }
}
