package cmg.stdapp.http.backend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * The profile that contains the information used to connect an activity to an
 * HTTP back-end system.
 */
public class HttpBackendProfile extends ActivityProfile {

	private static final long serialVersionUID = 1508269651888778924L;

	/**
	 * The connection identifier used in the HTTP back-end connection pool.
	 */
	public Property myConnectionIdentifier = new Property(this,
			"default_id", true);
	
	//For migration purpose
	public Property migration= new Property(this,"",false);

	/**
	 * These properties are hidden in the constructor, so they are stored with the profile but not
	 * shown for editing.
	 */
	public Property truststore= new Property(this,"",false);
	
	/**
	 * The extra true flag sets this property apart from the truststore property; its meaning lies
	 * in Property.
	 */
	public Property password= new Property(this,"",false, true);
	
	public Property needConnectionPoolMigration= new Property(this, false);
	
	public Property needTlsSSLMigration= new Property(this, false);

	public HttpBackendProfile(BaseSystem aOwner) {
		super(aOwner);
		needConnectionPoolMigration.setHidden(true);
		needTlsSSLMigration.setHidden(true);
		migration.setHidden(true);
		truststore.setHidden(true);
		password.setHidden(true);

	}
}
