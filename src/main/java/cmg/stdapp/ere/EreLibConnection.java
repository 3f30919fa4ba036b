/*
 * Connection rule for the rating activity that decides which systems it may link to. A link is
 * allowed by the type's declared interface names: inbound links need MapOutput and outbound links
 * need MapInput. acceptIn ignores the connection count and uses the inbound check.
 */
package cmg.stdapp.ere;

import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.ProcessingConnectionRule;

/**
 * An Ordinary connectionRule.
 *
 */
public class EreLibConnection extends ProcessingConnectionRule {
	private static final long serialVersionUID = -5429499395733989321L;

	public EreLibConnection() {
	}

	@Override
	public boolean acceptIn(BaseSystem system, int noConn) {
		return controlIn(system);
	}

	@Override
	public boolean controlOut(BaseSystem system) {
		boolean isOK = false;
		// The loop keeps going after a match, so the result is true if any listed interface
		// matches.
		String[] interfaces = system.getType().getInterfaces().toArray(new String[0]);
		for (String intf : interfaces) {
			if (intf.equals(MapInput.class.getName()))
				isOK = true;
		}
		return isOK;
	}

	@Override
	public boolean controlIn(BaseSystem system) {
		boolean isOK = false;
		String[] interfaces = system.getType().getInterfaces().toArray(new String[0]);
		for (String intf : interfaces) {
			if (intf.equals(MapOutput.class.getName()))
				isOK = true;
		}
		return isOK;

	}

}
