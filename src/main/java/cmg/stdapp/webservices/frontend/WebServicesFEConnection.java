/*
 * Connection rule for the front end. An inbound system is accepted only if its type lists the
 * MapOutput interface, and an outbound one only if it lists MapInput. The connection count passed
 * to acceptIn is ignored.
 */
package cmg.stdapp.webservices.frontend;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class WebServicesFEConnection extends FrontEndConnectionRule {
	private static final long serialVersionUID = -4091559421540463236L;

	@Override
	public boolean acceptIn(BaseSystem sys, int count) {

		return controlIn(sys);
	}

	@Override
	public boolean controlOut(BaseSystem sys) {
		// Compares full interface class names as listed by the system type.
		for (String s : sys.getType().getInterfaces()) {
			if (s.equals(MapInput.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean controlIn(BaseSystem sys) {

		for (String s : sys.getType().getInterfaces()) {
			if (s.equals(MapOutput.class.getName())) {
				return true;
			}
		}
		return false;
	}
}
