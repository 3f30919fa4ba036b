package cmg.stdapp.abm.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

/**
 * Controls the input signatures for {@link Abm} channels.
 */
public class AbmConnection extends BackEndConnectionRule {

	/**
	 * Serialized form identifier; changing it breaks deserialization of rules stored with the old
	 * value.
	 */
	private static final long serialVersionUID = 662711820323609238L;

	/**
	 * Delegates entirely to controlIn.
	 */
	protected boolean acceptIn(BaseSystem aTarget) {
		return controlIn(aTarget);
	}

	/**
	 * Overriding to allow output to {@link MapOutput} inputs.
	 * @param aTarget input system
	 * @return true if {@link MapOutput} is among the interfaces of the input system
	 */
	@Override
	public boolean controlIn(BaseSystem aTarget) {

		// Check abm master input:
		for (String iface : aTarget.getType().getInterfaces()) {
			// Matches the fully qualified interface name as a string, so renaming or moving
			// MapOutput silently makes this return false.
			if (iface.equals("cmg.services.config.MapOutput")) {
				return true;
			}
		}
		return false;

	}
}
