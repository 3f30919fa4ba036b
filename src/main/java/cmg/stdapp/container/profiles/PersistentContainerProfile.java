package cmg.stdapp.container.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringProperty;
import cmg.stdapp.container.ExtendedContainerProfile;
import cmg.util.propertyvalidation.HostValidator;
import cmg.util.propertyvalidation.Validator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Extended container profile to allow peristence of the map
 * into a mysql database.
 * 
 */
public class PersistentContainerProfile extends ExtendedContainerProfile		
{
	/**
	 * Serialization version of this profile; changing it makes previously serialized profiles
	 * unreadable.
	 */
	private static final long serialVersionUID = 1887054057101541193L;
	/**
	 * Possible action to do when restarted.
	 */
	public final static String ON_RESTART_NO_ACTION = "No action";
	
	/**
	 * Take the contents of the stored database and resend it 
	 * to the manager. The previous stored data will not be removed
	 * before this action
	 */
	public final static String ON_RESTART_KEEP_AND_SEND = "Keep & Send MapEvent";
	
	/**
	 * Take the contents of the stored database and resend it to the 
	 * manager. The data will be removed before sending
	 */
	public final static String ON_RESTART_REMOVE_AND_SEND = "Remove & Send MapEvent";
	
	/**
	 * The default database table name
	 */
	public static final String DEFAULT_DATABASE_TABLE = "PersistentContainer";
	
	/**
	 * Default connection-pool identifier used by poolId until it is configured.
	 */
	public static final String DEFAULT_CONNECTION_ID = "default_id";
	
	/**
	 * Settings for the database when the activity is running
	 * as an service activity
	 */
	public MatrixProperty dbSettings = new MatrixProperty(this, 1, 9, new String[9], new int[9]);
	
	/**
	 * Set only by checkLicense(); while false, the persistence properties stay hidden.
	 */
	private boolean isPersistenceLicensed;
	/**
	 * Set only by checkLicense(); while false, the replication properties are shown but greyed
	 * out.
	 */
	private boolean isDataReplAllowed;
	
	/**
	 * true to persist data with an sql connection to during runtime
	 */
	@DependeeInfo
	@DependentInfo(dependee="isReplicating",enableOnMatch=true,values={"false"})
	public BooleanProperty isPersistent = new BooleanProperty(this, false);
	
	/**
	 * What action to act when a restart of the activity is done 
	 */
	@DependentInfo(dependee = "isPersistent", enableOnMatch = true, values = { "true" })
	public ChoiceProperty onRestart = 
		new ChoiceProperty(
				this,
				ON_RESTART_NO_ACTION,
				ON_RESTART_NO_ACTION + "," 
				+ ON_RESTART_KEEP_AND_SEND + ","
				+ ON_RESTART_REMOVE_AND_SEND,
				false);		
		
	/**
	 * The connection pool identifier
	 */
	@DependentInfo(dependee = "isPersistent", enableOnMatch = true, values = { "true" })
	public StringProperty poolId = new StringProperty(this, DEFAULT_CONNECTION_ID, false);
	
	/**
	 * The table to insert the data in
	 */
	@DependentInfo(dependee = "isPersistent", enableOnMatch = true, values = { "true" })
	public StringProperty tableName = new StringProperty(this, DEFAULT_DATABASE_TABLE, false);
	
	/**
	 * Enabled only while isPersistent is false, just as isPersistent is enabled only while this is
	 * false, so persistence and replication cannot both be switched on.
	 */
	@DependeeInfo
	@DependentInfo(dependee="isPersistent",enableOnMatch=true,values={"false"})
	public BooleanProperty isReplicating = new BooleanProperty(this, false);
	
	/**
	 * Shared by both replication address properties. It accepts only "<IP or hostname>:<port>" and
	 * adds a message to the list for each rejected value.
	 */
	private static Validator replicationValidator = new Validator(){
		
		private static final long serialVersionUID = -86309674018361944L;

		/*
		 * (non-Javadoc)
		 * @see cmg.util.propertyvalidation.Validator#validate(cmg.services.config.Property, java.util.List)
		 */
		public boolean validate(Property p, List<CharSequence> messages)
				throws PropertyOutOfBoundsException,
				SetPropertyValueException {
			
			String host = p.getValueAsString();
			URI uri;
			
			try {
				// Bracketed IPv6 addresses are split out by HostValidator, because the host part
				// of an IPv6 literal cannot be parsed from a plain "host:port" string.
				final String ipv6host = HostValidator.getIPV6HostAddressFromURI(host);
				final int ipv6port = HostValidator.getIPV6PortFromURI(host);
				final boolean ipv6 = (ipv6host != null);
				if (ipv6) {
					uri = new URI(null, null, ipv6host, ipv6port, null, null, null);
				} else {
					// The "//" prefix makes URI read the value as an authority. For example,
					// "db1:5000" becomes "//db1:5000", giving host db1 and port 5000. Without the
					// prefix, "db1" would be read as a scheme.
					uri = new URI(host.startsWith("//")?host:"//"+host);
				}
 
				// URI reports -1 when no port was given, so a bare hostname is rejected here.
				if (uri.getPort() == -1) {
					messages.add("Property value should be on the format <IP or hostname>:<port> where <port> is a positive integer");
					return false;
				} 
				
				// For IPv6, the extracted address is checked; the host is taken from the URI only
				// for other addresses.
				if (HostValidator.validateAsHostnameOrIpadress(ipv6 ? ipv6host : uri.getHost())) {
					return true;
				} else {
					messages.add("Property value should be on the format <IP or hostname>:<port>");
					return false;
				}
			} catch (URISyntaxException ex) {
				messages.add("Property value should be on the format <IP or hostname>:<port>");
				return false;
			}

		}
	};
	
	/**
	 * Description of local standby container TCP listener socket.
	 */
	@DependentInfo(dependee = "isReplicating", enableOnMatch = true, values = { "true" })
	public StringProperty ownReplicationUri = new StringProperty(this, "", false, replicationValidator);
	
	/**
	 * Description of remote peer TCP listener socket. 
	 */
	@DependentInfo(dependee = "isReplicating", enableOnMatch = true, values = { "true" })
	public StringProperty peerReplicationUri = new StringProperty(this, "", false, replicationValidator);
	
	/**
	 * true if the migrate settings shall be set
	 */
	public BooleanProperty isMigrated = new BooleanProperty(this, true);
	
	/**
	 * Creates a new object
	 * @param system
	 */
	public PersistentContainerProfile(BaseSystem system)
	{
		// Field initializers have already run, so the properties exist when checkLicense() changes
		// their visibility.
		super(system);
		checkLicense();
		// These settings are carried in the profile but are never shown for editing.
		dbSettings.setHidden(true);
		isMigrated.setHidden(true);
	}

	@Override
	public void check() throws SetPropertyValueException
	{
		super.check();
	}

	@Override
	public void checkLicense()
	{
		try
		{
			// The two license checks are independent, so persistence and replication are licensed
			// separately.
			isPersistenceLicensed = Services.isLicensedItem("CXC4010200/111");
			isDataReplAllowed = Services.isLicensedItem("CXC4010200/162");
		}
		catch (ServiceNotAvailableException e)
		{
			// If the license service cannot be reached, both features are treated as unlicensed.
			isPersistenceLicensed = false;
			isDataReplAllowed = false;
		}
		
		// Unlicensed persistence hides its properties completely, while unlicensed replication
		// only greys out its properties below.
		isPersistent.setHidden(!isPersistenceLicensed);		
		onRestart.setHidden(!isPersistenceLicensed);
		poolId.setHidden(!isPersistenceLicensed);
		tableName.setHidden(!isPersistenceLicensed);
		
		isReplicating.setgreyedOut(!isDataReplAllowed);
		ownReplicationUri.setgreyedOut(!isDataReplAllowed);
		peerReplicationUri.setgreyedOut(!isDataReplAllowed);
	}
}
