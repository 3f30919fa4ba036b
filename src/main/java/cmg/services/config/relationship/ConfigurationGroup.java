package cmg.services.config.relationship;

import cmg.services.config.Configuration;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A set of Configurations where all members of the group is related to
 * at least one member of the group. The group is the smallest set that
 * makes this so. No member is in another group. Relations in the local
 * server (Boot processor) are the focus. Relations across processor 
 * boundaries are ignored.<p>
 * 
 * To create the group, all configurations is required!
 */
public class ConfigurationGroup {
	// Configuration name to configuration
	private final Map<String, Configuration> group;
	
	/**
	 * Extract the configuration related to a root configuration.
	 * @param rootGroup configuration at root of group
	 * @param allConfigs all configurations in the system
	 */
	public ConfigurationGroup( Configuration rootGroup, Map<String, Configuration> allConfigs ) {
		// The given map loses every member placed in this group, so building groups one after
		// another from the same map leaves no configuration in two groups.
		group = Genealogy.extractGroup(rootGroup, allConfigs);
	}
	
	/**
	 * Number of configurations in group
	 * @return count
	 */
	public int size() {
		return group.size();
	}

	/**
	 * Configuration names
	 * @return set
	 */
	public Set<String> keySet() {
		// Read-only views over the live map; callers see the names but cannot add or remove
		// members.
		return Collections.unmodifiableSet(group.keySet());
	}
	
	/**
	 * Get all members
	 * @return immutable collection
	 */
	public Collection<Configuration> values() {
		return Collections.unmodifiableCollection(group.values());
	}
	
	@Override
	public String toString() {
		// Only the member names are printed, in the map's own iteration order.
		return Arrays.toString(group.keySet().toArray());
	}
}
