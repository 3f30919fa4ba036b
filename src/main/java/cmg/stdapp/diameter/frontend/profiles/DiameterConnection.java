/*
 * Decides which systems a Diameter front end may connect to by looking up interface class names in
 * the system's type. Outgoing targets must list MapInput and incoming ones MapOutput, while
 * acceptIn ignores the connection URI and applies the incoming rule.
 */
package cmg.stdapp.diameter.frontend.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class DiameterConnection extends FrontEndConnectionRule {

	private static final long serialVersionUID = 4160744430932017316L;

	@Override
	public boolean acceptIn(BaseSystem out, int connectionURI) {
		return controlIn(out);
	}

	@Override
	public boolean controlOut(BaseSystem out) {
		String[] interfaceList = out.getType().getInterfaces().toArray(new String[0]);
		// Matches the fully qualified class name exactly; an empty interface list returns false.
		for (String string : interfaceList) {
			if (string.equals(MapInput.class.getName()))
				return true;
		}
		return false;
	}

	@Override
	public boolean controlIn(BaseSystem out) {
		String[] interfaceList = out.getType().getInterfaces().toArray(new String[0]);
		for (String string : interfaceList) {
			if (string.equals(MapOutput.class.getName()))
				return true;
		}
		return false;
	}

}
