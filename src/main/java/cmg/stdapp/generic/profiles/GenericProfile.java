package cmg.stdapp.generic.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class GenericProfile extends ActivityProfile {
	private static final long serialVersionUID = 7424978817723582268L;
    public  Property genericHost = new Property(this, "127.0.0.1", true);
    public  Property genericPort = new Property(this,5000,"",1,65535);
    /**
     * The upper bound 60*60*24*7 works out to 604800 seconds (one week), the same maximum quoted
     * in the watchdog help text.
     */
    public  Property genericTimeout = new Property(this,60,"seconds",1,60*60*24*7);

    public GenericProfile(BaseSystem cfg) {
		super(cfg);
	}
}
