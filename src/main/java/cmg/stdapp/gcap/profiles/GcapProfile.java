/*
 * Declares the GCAP activity profile's settings as properties owned by this profile. The remote
 * host name is a text property that defaults to localhost. Port, client count, outstanding
 * responses per client and response timeout are integer properties, each built with a default and
 * a lower and upper bound. The timeout is in milliseconds, defaulting to 5000.
 */
package cmg.stdapp.gcap.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class GcapProfile extends ActivityProfile {

	private static final long serialVersionUID = 8236901845846253981L;
	
	public Property hostName = new Property(this, "localhost", false);
	public Property port = new Property(this, Integer.valueOf(9999), "", Integer.valueOf(1), Integer.valueOf(65600));
	public Property clients = new Property(this, Integer.valueOf(1), "", Integer.valueOf(1), Integer.valueOf(63));
	public Property outStandingResponses = new Property(this, Integer.valueOf(1),"", Integer.valueOf(1), Integer.valueOf(500));
	public Property messageTimeout = new Property(this, Integer.valueOf(5000), "ms", Integer.valueOf(200), Integer.valueOf(3600000));
	

	public GcapProfile(final BaseSystem bs) {
		super(bs);
	}
}
