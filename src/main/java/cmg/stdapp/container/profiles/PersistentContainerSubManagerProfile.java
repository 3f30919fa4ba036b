/*
 * Database connection settings for the service activity, built as ActivityProfile properties with
 * defaults. The constructor hides every property except poolId and tableName, so only those two
 * are shown. The matching resource bundle gives names and help text for just those two.
 */
package cmg.stdapp.container.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * Configuration related to database connection when running as service
 * activity
 * 
 */
public class PersistentContainerSubManagerProfile extends ActivityProfile
{
	private static final long serialVersionUID = 15242967374715504L;

	/*
	 * Properties that defines everything that is needed for database connection
	 */
	public Property poolId = new Property(this, "", true, false);
	public Property tableName = new Property(this, "", true);
	public Property databaseAddress = new Property(this, "localhost", true, false);
	/**
	 * Created from 3306 together with 0 and 65535, the limits of a TCP port number.
	 */
	public Property databasePort = new Property(this, 3306, "", 0, 65535);
	public Property databaseName = new Property(this, "mm_persistence", true, false);
	public Property databaseUser = new Property(this, "", true, false);
	public Property databasePassword = new Property(this, "", true, true);
	public Property databaseDriver = new Property(this, "com.mysql.jdbc.Driver", false, false);
	/**
	 * The template holds placeholders named after the address, port and name properties.
	 */
	public Property databaseURL = new Property(this, "jdbc:mysql://<host>:<port>/<name>", false, false);
	public Property databaseMaxActiveConnections = new Property(this, 8, "", 1, 255);
	public Property isMigrated = new Property(this, true);
	/**
	 * Hiding the connection details here means that only poolId and tableName are left visible.
	 */
	public PersistentContainerSubManagerProfile(BaseSystem system)
	{
		super(system);
		this.databaseAddress.setHidden(true);
		this.databasePort.setHidden(true);
		this.databaseName.setHidden(true);
		this.databaseUser.setHidden(true);
		this.databasePassword.setHidden(true);
		this.databaseDriver.setHidden(true);
		this.databaseURL.setHidden(true);
		this.databaseMaxActiveConnections.setHidden(true);
		this.isMigrated.setHidden(true);
	}
}
