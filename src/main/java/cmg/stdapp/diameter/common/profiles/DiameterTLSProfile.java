/*
 * Holds the TLS keystore and truststore file locations and their passwords as profile properties,
 * whose field names match the keys in DiameterTLSProfileRB.
 */
package cmg.stdapp.diameter.common.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.property.PasswordProperty;

public class DiameterTLSProfile extends ActivityProfile {
	 
	 
	 private static final long serialVersionUID = -4236343983315829898L;
	
	 public RelativeFileNameProperty TLS_Keystore = new RelativeFileNameProperty(this);
	 /**
	  * Both passwords start as an empty string.
	  */
	 public PasswordProperty TLS_KS_Password = new PasswordProperty(this,"", false);
	 public RelativeFileNameProperty TLS_Truststore = new RelativeFileNameProperty(this);
	 public PasswordProperty TLS_TS_Password = new PasswordProperty(this,"", false);

	
	public DiameterTLSProfile(BaseSystem sut) {
		super(sut);
	}

}
