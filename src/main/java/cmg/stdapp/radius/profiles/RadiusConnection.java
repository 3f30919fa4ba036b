package cmg.stdapp.radius.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * The connection profile for the Radius front end. 
 */
public class RadiusConnection extends FrontEndConnectionRule {

	/**
	 * Fixed serialization id; keep it unchanged for stored profiles.
	 */
	private static final long serialVersionUID = 2786480414165923680L;

	/**
	 * Creates the Profile object for the RadiusConnection object.
	 */
	public RadiusConnection() {
	}

	/**
	 * Determines if a ServiceID propagated to the system will be accepted or not.
	 *  
	 * @param system	The system that the ServiceID has been sent to.		
	 * @param serviceID	The ServiceID that is to be sent.			
	 * @return 			The condition for the rule.
	 */
	public boolean acceptIn(BaseSystem system, int serviceID) {
		return controlIn(system);
	}
	
	/**
	 * Determines if a front end profile is possible to connect out to this system. This is
	 * possible if the system implements the MapInput interface.
	 *  
	 * @param system	The system whereby the control out is to be performed.			
	 * @return 			The condition for the controlOut.
	 */
	public boolean controlOut(BaseSystem system) {
	    // Matches on fully qualified interface names, so a renamed or moved MapInput stops
	    // matching.
	    for (String name : system.getType().getInterfaces()) {
	        if (name.equals(MapInput.class.getName())) return true;
	    }
	    return false;
	}
	
	/**
	 * Determines if a front end profile is possible to connect into this system. This is
	 * possible if the system implements the MapOutput interface.
	 * 
	 * @param system	The system whereby the controlIn is to be performed.			
	 * @return 			The condition for the controlIn.
	 */
	public boolean controlIn(BaseSystem system) {
        // Returns false for a system with no interfaces listed.
        for (String name : system.getType().getInterfaces()) {
            if (name.equals(MapOutput.class.getName())) return true;
        }
        return false;
	}
}
