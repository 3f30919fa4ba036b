package cmg.stdapp.netflow;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.util.propertyvalidation.MinMaxValidator;

/**
 * This profile contains needed settings for the activity specified in config
 * OSS. This is the port that the NetFlow Collector listens to.
 * 
 */
public class NetflowCollProfile extends ActivityProfile {

	
	private static final long serialVersionUID = -3436067912840417677L;
	private static final int DEFAULTPORT = 1555;
	private static final int MINPORT = 1025;
	private static final int MAXPORT = 65000;

	/**
	 * Netflow version 9 licence. 
	 */
	public static final String NETFLOW_V9_LICENSE = "CXC4010200/170";

	/**
	 * Set by checkLicense; the collector builds version 9 structures only when this and version9
	 * are both true.
	 */
	public boolean isNetflowV9LicenseAvailable = false;

	/**
	 * This property contains the port number of configured for the activity for
	 * using by config oss.
	 */
	@NodeSpecific
	public final Property port = new Property(this, Integer.valueOf(DEFAULTPORT), "", Integer.valueOf(MINPORT), Integer.valueOf(MAXPORT));

	/**
	 * This property contains information supported by the activity for unsing
	 * by config oss.
	 */
	@DependeeInfo
	public BooleanProperty version9 = new BooleanProperty(this, false);

	/**
	 * Enabled only while version9 is true; -1 is within range, and when both this and refreshTimer
	 * are -1 no expiry thread is started.
	 */
	@DependentInfo(dependee = "version9", enableOnMatch = true, values = { "true" })
	public IntegerProperty refreshPacket = new IntegerProperty(this, 60000, "", -1, Integer.MAX_VALUE, new MinMaxValidator());

	@DependentInfo(dependee = "version9", enableOnMatch = true, values = { "true" })
	public IntegerProperty refreshTimer = new IntegerProperty(this, 1, "mins", -1, Integer.MAX_VALUE, new MinMaxValidator());

	/**
	 * At least one flowset must be allowed in the queue.
	 */
	@DependentInfo(dependee = "version9", enableOnMatch = true, values = { "true" })
	public IntegerProperty flowSetQueue = new IntegerProperty(this, 10000, "", 1, Integer.MAX_VALUE, new MinMaxValidator());

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            parent.
	 */
	
	public NetflowCollProfile(BaseSystem parent) {
		super(parent);
		// Runs in the constructor so the version 9 fields are hidden before the profile is shown.
		checkLicense();
	}

	@Override
	public void checkLicense() {
		try {
			isNetflowV9LicenseAvailable = Services.isLicensedItem(NETFLOW_V9_LICENSE);
		} catch (ServiceNotAvailableException e) {
			// If the licence service cannot be reached version 9 is treated as unlicensed.
			isNetflowV9LicenseAvailable = false;
		}
		// All version 9 settings are hidden together when the licence is absent.
		version9.setHidden(!isNetflowV9LicenseAvailable);
		refreshPacket.setHidden(!isNetflowV9LicenseAvailable);
		refreshTimer.setHidden(!isNetflowV9LicenseAvailable);
		flowSetQueue.setHidden(!isNetflowV9LicenseAvailable);
	}
	
}
