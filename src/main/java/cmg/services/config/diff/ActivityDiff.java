/*
 * Describes a DIFF_ACTIVITY difference between two BaseSystem objects, starting with no
 * sub-differences, and prints each side by its name, or null when that side is absent.
 */
package cmg.services.config.diff;

import cmg.services.config.BaseSystem;

public class ActivityDiff extends DiffDescriptor {
	
	public ActivityDiff(String name, BaseSystem a, BaseSystem b) {
		super(DiffType.DIFF_ACTIVITY, name, a, b, null);
	}
	
	public BaseSystem getObjA() {
		return (BaseSystem)super.getObjA();
	}
	
	public BaseSystem getObjB() {
		return (BaseSystem)super.getObjB();
	}
	
	protected String aAsString() {
		return (getObjA() != null) ? getObjA().getName() : null;
	}
	
	protected String bAsString() {
		return (getObjB() != null) ? getObjB().getName() : null;
	}

}
