package cmg.services.config.relationship;

import java.util.ArrayList;
import java.util.List;

public class Relations {
	private List<Relation> relatives;
	
	public Relations() {
		relatives = new ArrayList<>();
	}
	
	/**
	 * Get all relationships for an activity
	 * 
	 * @param anyRelative active part
	 * @return all relations
	 */
	public List<Relation> getRelatives( Individual anyRelative ) {
		
		List<Relation> result = new ArrayList<>();
		
		// Returns every relation touching the individual, in insertion order; an empty list when
		// none do.
		for ( Relation relations : relatives ) {
			
			if ( relations.isRelatedTo(anyRelative) ) {
				result.add( relations );
			}
		}
		
		return result;
	}
}
