/*
 * Lets the SNMP front end connect only outward, to systems whose type lists the MapInput
 * interface. controlIn refuses every incoming connection, and acceptIn just returns controlIn's
 * answer, so it is always false.
 */
package cmg.stdapp.snmp;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;

public class SNMPConnection extends FrontEndConnectionRule {

	private static final long serialVersionUID = 2067422385172507919L;

	public SNMPConnection() {}

	public boolean acceptIn(BaseSystem callingSystem, int selection) {

		return controlIn(callingSystem);
	}

	public boolean controlOut(BaseSystem callingSystem) {
		for (String ifaceName : callingSystem.getType().getInterfaces())
			if (ifaceName.equals(MapInput.class.getName()))
				return true;
		return false;
	}

	public boolean controlIn(BaseSystem callingSystem) {
		return false;
	}
}
