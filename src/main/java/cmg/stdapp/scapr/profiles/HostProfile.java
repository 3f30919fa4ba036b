/*
 * Holds the RADIUS host list and the request authenticator validation switch, and validates the
 * list: a row with either its host or its secret filled must name a host, and must also carry a
 * secret while validation is on.
 */
package cmg.stdapp.scapr.profiles;

import annotations.NodeSpecific;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.stdapp.radius.RadiusHostListProperty;

/**
 * RADIUS host profile class.
 * The hosts list is node specific.
 */
public class HostProfile extends Profile {

	/**
	 * Needed for compatibility with serialized data
	 */
	private static final long serialVersionUID = -396359944763965050L;

	@NodeSpecific
	public RadiusHostListProperty hostlist;

	public Property raValidation;

	public HostProfile(BaseSystem system) {
		super(system);
		hostlist = new RadiusHostListProperty(this, 10);
		raValidation = new Property(this, true);
	}

	@Override
	public void check() throws IllegalStateException {
		Object url = null; Object msg = null;
		Object[][] lines = hostlist.getMatrixValue();
		// The flag is read once before the loop, so while validation is off a row with a host and
		// no secret passes.
		boolean raChecked = raValidation.getBooleanValue();
		for (int i = 0; i < lines.length; i++) {
			String ip = (String)lines[i][0];
			String secret = (String)lines[i][1];
			if (ip != null || secret != null) {
				if  (ip == null) {
					throw new IllegalStateException ("Syntax error on line " + (i + 1) + ": No host specified");
				}
				if (secret == null && raChecked) {
					throw new IllegalStateException ("Syntax error on line " + (i + 1) + ": No secret specified");
				}
			}
		}
	}

}
