/*
 * Connection rule for the proxy: an incoming link is accepted only from a system whose type lists
 * MapOutput among its interfaces, and an outgoing link only to one listing MapInput, matched by
 * fully qualified class name.
 */
package cmg.stdapp.ccn;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * Connections for DiameterProxy activity.
 */
public class DiameterProxyConnection extends BackEndConnectionRule {

	private static final long serialVersionUID = 3022189334469262836L;

	/**
	 * The direction argument is ignored; acceptance is exactly controlIn.
	 */
	@Override
	public boolean acceptIn(BaseSystem system, int direction) {
		return controlIn(system);
	}

	@Override
	public boolean controlIn(BaseSystem system) {
		String[] siInterf = system.getType().getInterfaces().toArray(new String[0]);
		for (String i : siInterf) {
			if (i.equals(MapOutput.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean controlOut(BaseSystem system) {
		String[] siInterf = system.getType().getInterfaces().toArray(new String[0]);
		for (String i : siInterf) {
			if (i.equals(MapInput.class.getName())) {
				return true;
			}
		}
		return false;
	}

}
