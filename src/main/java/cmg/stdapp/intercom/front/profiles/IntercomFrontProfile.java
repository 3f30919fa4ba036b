/*
 * Configuration for the intercom front-end activity. It covers FTP connection and polling
 * settings, the delimiter, file prefix and parameter order used when reading files, and congestion
 * and request-rate limits. Each property is constructed with this profile as its owner. The
 * matching resource bundle supplies labels and help by field name.
 */
package cmg.stdapp.intercom.front.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.property.AsciiProperty;

/**
 * Profile for FM-18 Intercom activity. FTP details to connect to the Standalone FTP. etc.
 *
 **/
public class IntercomFrontProfile extends ActivityProfile {
	private static final long serialVersionUID = -3305182918240482700L;
	
	// ##### General #####
	public Property ftpAddress		 = new Property(this, "", true, false);
	public Property ftpPort			 = new Property(this, Integer.valueOf(21), "", Integer.valueOf(0), Integer.valueOf(65535));
	public Property ftpUser			 = new Property(this, "", true, false);
	public Property ftpPassword		 = new Property(this, "", true, true);
	/**
	 * The upper bound 60*60*24 is one day in seconds, 86400.
	 */
	public Property ftpPollInterval  = new Property(this, Integer.valueOf(1), "Seconds", Integer.valueOf(1), Integer.valueOf(60*60*24));
	public Property serverName  	 = new Property(this, "", true, false);
	
	public AsciiProperty delimiter   = new AsciiProperty(this, ";", true);
	public Property filePrefix    	 = new Property(this, "intercom", false);

	public static final String COLUMN_1 = "Name";
	private static final String[] headings = { COLUMN_1 };
	private int[] sizes              = { 100 };
	private Object[] columnOptions={null};
	/**
	 * Built with the same arguments as the back-end profile's parameterList: 8, 1, the single Name
	 * heading, a size of 100 and no column options.
	 */
	public Property parameterList    = new Property(this, 8, 1, headings, sizes, columnOptions);
	public Property ftpConnectionTimeout  = new Property(this, Integer.valueOf(15), "Seconds", Integer.valueOf(1), Integer.valueOf(3600));
	/**
	 * With the default of 0 retries, the help text describes a congested event as not being
	 * retried.
	 */
	public Property congestionRetries = new Property(this, Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(100));
	public Property congestionTimeout = new Property(this, Integer.valueOf(50), "ms", Integer.valueOf(1), Integer.valueOf(10000));
	public Property maxRequestRate    = new Property(this, Integer.valueOf(0), "Requests/s", Integer.valueOf(0), Integer.valueOf(1000));
	public Property useNewLineCharInDataCommands  = new Property(this, false);

	public IntercomFrontProfile(BaseSystem Parent) { super(Parent);}
} // End main class
