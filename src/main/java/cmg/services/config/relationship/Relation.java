package cmg.services.config.relationship;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of individuals with one common relationship.
 */
public class Relation  {
	private final Individual from;
	private final List<Individual>   to;
	
	/**
	 * Relationship between two individual activities
	 * 
	 * @param from one relative
	 * @param target the other relative 
	 */
	public Relation(    Individual from, Individual target ) {
		this.from =    from;
		this.to   = new ArrayList<>();
		this.to.add(target);
	}
	
	/**
	 * Relationship between several individuals
	 * 
	 * @param from one relative
	 * @param to several relatives
	 */
	public Relation(    Individual  from, List<Individual >   to ) {
		this.from =    from;
		// The given list is kept as is, not copied; later changes to it show up in this relation.
		this.to   =      to;
	}
	
	public Relation( Individual from ) {
		this.from =    from;
		this.to   = new ArrayList<>();	
	}
	
	public Individual getFrom() {
		return from;
	}
	
	public List<Individual> getTo() {
		return to; 
	}
	
	/**
	 * Test if the relation includes the individual.
	 * 
	 * @param anyRelative active part
	 * @return test result
	 */
	public boolean isRelatedTo( Individual anyRelative ) {
		// True when the individual is either the source or any one of the targets.
		if ( this.from.equals(anyRelative) ) {
			return true;
		}
		
		for ( Individual ind : to ) {
			if ( anyRelative.equals(ind) ) {
				return true;
			}
		}
		
		return false;
	}
}
