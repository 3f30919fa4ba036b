/*
 * An activity profile holding database connection settings (driver, host, port, database name,
 * user, password and a connection URL), with display text from TraceDatabaseProfileRB.
 */
package cmg.logging.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class TraceDatabaseProfile extends ActivityProfile {
	
	private static final long serialVersionUID = 7859904603391173666L;
	
	public Property dbdriver = new Property(this, "com.mysql.jdbc.Driver", true);
	public Property dbHostName = new Property(this, "localhost", true);
	/**
	 * Defaults to 3306; 1 and 65535 are the ends of the TCP port range.
	 */
	public Property dbPort = new Property(this, 3306, "", 1, 65535);
	public Property dbName = new Property(this, "trace", true);
	public Property dbUser = new Property(this, "trace", true);
	public Property dbPassword = new Property(this, "CHANGE_ME", false, true);				
	/**
	 * The default is a template whose <host>, <port> and <name> markers correspond to the fields
	 * above; nothing in this class fills them in.
	 */
	public Property dbUrl = new Property(this, "jdbc:mysql://<host>:<port>/<name>", true);					
	
	public TraceDatabaseProfile(BaseSystem component){
		super(component);		
		// Only the driver is hidden here; the other six properties keep whatever visibility their
		// constructors give them.
		dbdriver.setHidden(true);					
	}
}
