/*
 * Orders two base systems by comparing, in turn, unique id, type, the type's display type, name
 * and activity, the system name, category, and x and y position. It then compares their profile
 * arrays pairwise. The first nonzero difference decides the order.
 */
package cmg.services.config.diff;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.ProfileComparator;
import cmg.util.NiftyCompareMethods;

import java.util.Comparator;

public class StrictBaseSystemComparator extends NiftyCompareMethods implements Comparator<BaseSystem> {
	
	public int compare( BaseSystem a, BaseSystem b ){
		int r = 0;
		
		// Two nulls compare equal; if only one is null, the field chain dereferences it and throws
		// NullPointerException.
		if( a == null && b == null ){
			return 0;
		}else if(
				(r = compare( a.getUniqueId(), b.getUniqueId() )) == 0 &&
				(r = compareObjects( a.getType(), b.getType() )) == 0 &&
				(r = compare( a.getType().getDisplayType(), b.getType().getDisplayType() )) == 0 &&
				(r = compare( a.getType().getName(), b.getType().getName() )) == 0 &&
				(r = compare( a.getType().getActivity(), b.getType().getActivity() )) == 0 &&
				(r = compare( a.getName(), b.getName() )) == 0 && 
				(r = a.getType().getCategory() - b.getType().getCategory() ) == 0 &&
				(r = a.xPosition - b.xPosition ) == 0 &&
				(r = a.yPosition - b.yPosition ) == 0 
			){
			
			Profile[] profilesA = a.getProfiles();
			Profile[] profilesB = b.getProfiles();
			Comparator<Profile>comp = new ProfileComparator();
			
			// Walks the profiles both systems share; the first profile that differs decides the
			// result, otherwise the system with more profiles orders after.
			for( int i=0;i<profilesA.length && i<profilesB.length;i++ ){
				if( ( r = comp.compare( profilesA[i], profilesB[i] )) != 0 ) break;
			}
			if( r == 0 ) r = profilesA.length - profilesB.length;
		}
		
		// Category, position and profile-count differences are raw int subtractions, so they are
		// clamped here; x positions 10 and 3 give r = 7, which is returned as 1.
		return r > 1 ? 1: r < -1 ? -1 : r;
	}
}
