package cmg.stdapp.nokia_iacc.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class Nokia_IACC_FEProfile extends ActivityProfile {

	private static final long serialVersionUID = 2878236503595770888L;
	
	
	/**
	 * Host address of Name Server
	 */
	public Property nameSrvHost = new Property(this, "localhost", true);
	
	
	/**
	 * Port number of Name Server
	 */
	public Property nameSrvPort = new Property(this, Integer.valueOf(14000), "",
			Integer.valueOf(1025), Integer.valueOf(65000));
	
	
	/**
	 * Name of the Naming Service
	 */
	public Property nameService = new Property(this, "NameService", true);
	
	
	/**
	 * Name for first contact
	 */
	public Property initialContactName = new Property(this, "Nokia_IACC_Server",
			true);

	
	/**
	 * The interval in seconds, at which the Naming Service is polled to see
	 * if it is still alive.
	 */
	public Property namingPollInterval = new Property(this, Integer.valueOf(180),
			"seconds", Integer.valueOf(1), Integer.valueOf(1000000));

	
	/**
	 * For how long a reservation will be kept in memory. 
	 */
	public Property reservationTimeOut = new Property(this, Integer.valueOf(10000),
			"seconds", Integer.valueOf(0), Integer.valueOf(1000000));


	public Nokia_IACC_FEProfile(BaseSystem sys) {
		super(sys);
	}


}
