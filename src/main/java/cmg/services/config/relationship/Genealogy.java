package cmg.services.config.relationship;

import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.Profile;
import cmg.stdapp.connector.ConnectorProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Methods for examining configuration relationships. Relationships are
 * found through connector profiles.
 */
public class Genealogy {
	
	private Genealogy() {
	}
	
	/**
	 * Extract related configurations. The extracted configurations are
	 * removed from the given map.
	 * 
	 * @param rootGroup root
	 * @param allConfigs active configurations
	 * @return related configurations
	 */
	public static Map<String, Configuration> extractGroup(
			Configuration rootGroup, Map<String, Configuration> allConfigs ) {
		
		// Order matters: the map is filled before members are removed from allConfigs, because
		// filling scans allConfigs for relatives.
		Map<String, Configuration> group;
		group = createGroup(rootGroup, allConfigs);
		fillGroupWithRelatives(allConfigs,  group);
		removeGroupFromConfigMap( allConfigs, group );
		return group;
	}

	// Create initial group based on root configuration
	private static Map<String, Configuration> createGroup( Configuration rootGroup, Map<String, Configuration> allConfigs ) {
		// If the root has no connector, getRelatedConfigs returns an empty list and the group
		// starts, and stays, empty.
		Map<String, Configuration> group = new ConcurrentHashMap<>();
		List<String> names = getRelatedConfigs( rootGroup );

		for (String configName : names) {
			Configuration configuration = allConfigs.get(configName);
	
			if ( null != configuration ) {
				group.put(configName, configuration);
			}
		}
		
		return group;
	}
	
	// For each configuration, if one of its relatives are in group, add all
	// relatives to the group.
	private static void fillGroupWithRelatives(
			Map<String, Configuration> allConfigs,
			Map<String, Configuration> group ) {

		// Working copy that extractRelations may shrink while the loop below still iterates the
		// unmodified allConfigs.
		Map<String, Configuration> allMutable = new HashMap<>(allConfigs);
		
		// Passes repeat until the group stops growing, so a configuration whose link to the group
		// is only discovered by a later entry is still caught.
		int sizeBefore;
		do {
		sizeBefore = group.size();
		for ( Configuration config : allConfigs.values() ) {
			List<String> relatives = getRelatedConfigs(config);

			if ( isInGroup(relatives, group) ) {
				Map<String, Configuration> relationGroup;
				relationGroup = extractRelations( relatives, allMutable );
				group.putAll( relationGroup );
			}
		}
		} while ( group.size() > sizeBefore );
	}

	/**
	 * Remove configurations in group from map.
	 * 
	 * @param configs map to remove from
	 * @param group configurations to remove
	 */
	private static void removeGroupFromConfigMap( Map<String, Configuration> configs, Map<String,Configuration> group ) {
		for ( String name : group.keySet() ) {
			configs.remove(name);
		}
	}
	
	// Are any of the configurations within a group?
	private static boolean isInGroup( Collection<String> names, Map<String, Configuration> group ) {
		
		for ( String name : names ) {
			
			if ( group.containsKey(name) ) {
				return true;
			}
		}
		
		return false;
	}
	
	// extract the relatives and their relatives, recursively...
	private static Map<String, Configuration> extractRelations(List<String> rootRelation,
			Map<String, Configuration> configs) {
		// Each visited key is removed from configs before recursing, so a cycle of references ends
		// instead of recursing forever.
		Map<String, Configuration> relation = new ConcurrentHashMap<>();
		
		for (String configKey : rootRelation) {
			Configuration configuration = configs.get(configKey);

			if ( null != configuration ) {
				// Find gene
				List<String> genes = getRelatedConfigs(configuration);
				// The list starts with the configuration's own name; dropping it keeps the
				// recursion from revisiting itself.
				genes.remove(configKey); // remove circular reference
				configs.remove(configKey); // You don't want to be your own parent
				Map<String, Configuration> geneRelations;
				geneRelations = extractRelations(genes, configs);
				relation.putAll(geneRelations);
				relation.put(configKey, configuration);
			}
		}

		return relation;
	}
	

	/**
	 * Find related Configurations, based on Connector 
	 * @param conf configuration to examine
	 * @return own name first, followed by referenced configuration names;
	 *         empty if the configuration has no connector
	 */
	private static List<String> getRelatedConfigs( Configuration conf ){
		List<String> names = new ArrayList<>();
		// Set only when some system carries a connector profile, even if its name is empty, so the
		// own name is added just for connected configurations.
		boolean hasRefs = false;
		
		if ( null != conf ) {
			for (BaseSystem sys : conf.getSystems().values() ) {
				Profile prof = sys.getProfile( ConnectorProfile.class );
				
				if ( null == prof ) {
					continue;
				}
				
				hasRefs = true;
				ConnectorProfile connector = (ConnectorProfile) prof;
				String name = connector.configName.getValueAsString();

				if ( ! name.isEmpty() ) {
					names.add(name);
				}
			}
		}
		
		if ( hasRefs ) {
			// Own name goes first, so for example a config "A" referencing "B" yields [A, B].
			names.add(0, conf.getName());
		}
				
		return names;
	}
}
