package cmg.stdapp.radius.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.property.BooleanProperty;
import cmg.stdapp.radius.RadiusHostListProperty;

/**
 * The configuration profile for addresses to respond on
 */
public class HostProfile extends Profile {

	private static final long serialVersionUID = -5011106123405739399L;

	
	/**
	 * Index 10 must be unique within this profile.
	 */
	public RadiusHostListProperty hostlist = new RadiusHostListProperty(this, 10);
	
	public BooleanProperty raValidation = new BooleanProperty(this, false);
	
	/**
	 * Creates the Profile object for the HostProfile.
	 *
	 * @param	setup					The parent Setup holding this Profile.
	 */
	public HostProfile(BaseSystem setup) {
		super(setup);		
	}
	
    /**
     * Checks the service attributes for syntax and additional
     * additional syntax errors. If no errors are found no action is taken else an
     * exception are thrown.
     * 
     * @exception IllegalStateException If errors where found.
     */
	public void check() throws IllegalStateException {
		Object[][] values = hostlist.getMatrixValue();
		boolean reqAuthValidation = raValidation.getBooleanValue();
		for (int row = 0; row < values.length; row++) {
			String hostaddress = (String) values[row][0];
			String secret = (String) values[row][1];		
			// Rows with both cells null are treated as empty and allowed.
			if (hostaddress != null || secret != null) {
				// Row numbers in messages are one-based.
				if (hostaddress == null) throw new IllegalStateException("Syntax error on line " + (row + 1) + ": No host specified");
				if (secret == null && reqAuthValidation) throw new IllegalStateException("Syntax error on line " + (row + 1) + ": No secret specified");
			}
		}
	}
}
