/*
 * Holds an activity name and a configuration name as an immutable pair. It sorts by configuration,
 * then by activity, and equality and hashing use the same two fields, so the ordering agrees with
 * equals.
 */
package cmg.services.config.relationship;

/**
 * An activity in a configuration. An activity can only 
 * represent one node in a configuration. To represent
 * several nodes, multiple activities are needed.
 */
public class Individual implements Comparable<Individual> {
	private final String activity;
	private final String configuration;
	
	public Individual( String activity, String configuration ) {
		this.activity = activity;
		this.configuration = configuration;
	}

	public String getActivity() {
		return activity;
	}

	public String getConfiguration() {
		return configuration;
	}
	
	@Override
	public int compareTo( Individual id ) {
		// Configuration names decide first. For example, ("z", "a") sorts before ("a", "b"),
		// because "a" < "b".
		int compare = this.configuration.compareTo(id.configuration);
		
		if ( 0 == compare ) {
			return this.activity.compareTo(id.activity);
		}
		
		return compare;
	}
	
	@Override
	public boolean equals( Object obj ) {
		
		if ( null != obj && obj instanceof Individual ) {
			Individual id = (Individual) obj;
			return this.configuration.equals(id.configuration) && this.activity.equals(id.activity);
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
	    int result = 1;
	    // Configuration is hashed before activity with multiplier 31, so equal individuals always
	    // hash alike.
	    result = prime * result + configuration.hashCode();
	    result = prime * result + activity.hashCode();
	    return result;
	}
}
