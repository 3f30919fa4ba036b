/*
 * Diff node for a pair of profiles with no child diffs; its accessors return Profile, and each
 * side renders as the profile name, or null when that side is absent.
 */
package cmg.services.config.diff;

import cmg.services.config.Profile;

public class ProfileDiff extends DiffDescriptor {
	
	public ProfileDiff( String name, Profile a, Profile b ){
		super( DiffType.DIFF_PROFILE, name, a, b, null );
	}

    // Narrow the return types of the superclass accessors.
	public Profile getObjA() { return (Profile)super.getObjA(); }
	public Profile getObjB() { return (Profile)super.getObjB(); }

	protected String aAsString(){
		return getObjA() != null ? getObjA().getName() : null;
	}
	
	protected String bAsString(){
		return getObjB() != null ? getObjB().getName() : null;
	}	
}
