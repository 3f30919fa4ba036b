/*
 * Connection rule for the intercom front-end activity: outgoing links to any server are allowed,
 * and incoming links never are.
 */
package cmg.stdapp.intercom.front.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;

public class IntercomFrontConnection extends FrontEndConnectionRule{
	
	private static final long serialVersionUID = 7252589852032682346L;
	
	@Override
	public boolean controlOut(BaseSystem server) {
		return true;
	}
	public boolean controlIn(BaseSystem server) {
		return false;
	}
	
} // End main class
