package cmg.services.config.diff;

import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalProfileException;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.IniFile;
import cmg.util.NiftyCompareMethods;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for comparing two configurations to find the differences.
 */
public class ConfigCompare {

    /**
     * Compares two configurations to find inequalities between them and returns an
     * object describing this comparison.
     * 
     * Compares all profiles, all elements in the profiles, all systems (blocks),
     * connections between systems and the traffic control model.
     * 
     * @param aConfig The a config
     * @param bConfig The b config
     * 
     * @return A DiffDescriptor object or DiffDescriptor.NONE if there are no differences.
     * 
     * @throws IllegalProfileException the illegal profile exception
     */
    public DiffDescriptor diff(final Configuration aConfig, final Configuration bConfig)
    	throws IllegalProfileException {
    	
    	DiffDescriptor result = DiffDescriptor.NONE; 
    	List<DiffDescriptor> diffs = new LinkedList<DiffDescriptor>();
    	
    	Profile[] aProfiles = aConfig.getProfiles();
    	Profile[] bProfiles = bConfig.getProfiles();
    	
    	// Profiles are paired by index, so both configurations must return their profiles in the
    	// same order. If b has fewer profiles, the loop fails.
    	for (int i = 0; i < aProfiles.length; i++) {
    		diffs.addAll(diff(aProfiles[i], bProfiles[i]));
    	}
    	
    	BaseSystem[] aSystems = aConfig.getAllSystems();
    	BaseSystem[] bSystems = bConfig.getAllSystems();

    	// Both arrays must be sorted with the same comparator that binarySearch uses below;
    	// otherwise the search results are undefined.
    	Arrays.sort(aSystems, this.activityNameTypeComparator);
    	Arrays.sort(bSystems, this.activityNameTypeComparator);
    	
    	for (BaseSystem aSystem : aSystems) {
    		int ix = -1;
    		if ((ix = Arrays.binarySearch(bSystems, aSystem, this.activityNameTypeComparator)) >= 0) {
    			// binary search is based on type name and name.
    			// Any system that differs by either is treated as missing in the other config.
    			DiffDescriptor dd = diff(aSystem, bSystems[ix]);
    			if (dd != DiffDescriptor.NONE) {
    				diffs.add(dd);
    			}
    		} else {
    			diffs.add(new DiffDescriptor(DiffType.A_ACTIVITY, "", aSystem, null, null));
    		}
    	}
    	
    	// Find activities that previously were not present in current config
    	for (BaseSystem bSystem : bSystems) {
    		if (Arrays.binarySearch(aSystems, bSystem, this.activityNameTypeComparator) < 0) {
    			diffs.add(new DiffDescriptor(DiffType.B_ACTIVITY, "", bSystem, null, null));
    		}
    	}
    	
    	// Compare the traffic control model of the overall properties.
    	IniFile aProps = new IniFile();
    	IniFile bProps = new IniFile();
    	
    	// If saving the overall properties fails, the model value is read from an empty file, so
    	// that side compares as a missing value.
    	try {
			aConfig.saveOverallProperties(aProps);
		} catch (Exception e) {}

    	try {
			bConfig.saveOverallProperties(bProps);
		} catch (Exception e) {}
		
		String aString = aProps.getValue("OVERALL_PROPERTIES", "TrafficControlModel");
		String bString = bProps.getValue("OVERALL_PROPERTIES", "TrafficControlModel");
		
		if (NiftyCompareMethods.compareStrings(aString, bString) != 0) {
			diffs.add(new DiffDescriptor(DiffType.DIFF_TRAFFIC_CTRL, "", aString, bString, null));
		}
    	
    	if (diffs.size() > 0) {
    		result = new ConfigDiff(aConfig, bConfig, diffs);
    	}

    	return result;
    }
    
    /**
     * Find and diff profiles.
     * 
     * @param a the a
     * @param b the b
     * 
     * @return list of DiffDescriptor's, this list can be 0
     * 
     * @throws IllegalProfileException the illegal profile exception
     */
    @SuppressWarnings("unchecked")
	private List<DiffDescriptor> findAndDiffProfiles(final Configuration a, final Configuration b)
    	throws IllegalProfileException {
    	
    	List<DiffDescriptor> results = new LinkedList<DiffDescriptor>();
    	
    	Class aClass = a.getClass();
    	Class bClass = b.getClass();
    	
    	if (aClass != bClass) {
    		return results;
    	}
    	
    	// getDeclaredFields covers only fields declared on the concrete class, not inherited ones.
    	for (Field f : aClass.getDeclaredFields()) { // also those with private access
     		if (Profile.class.isAssignableFrom(f.getType())) {
     			
     			Profile pA = null;
     			Profile pB = null;
     			
     			try {
     				pA = (Profile)f.get(a);
     				pB = (Profile)f.get(b);
     			} catch (Exception e) {
     				throw new IllegalProfileException("Failed to get profile " + f.getName() +
     						" when comparing configurations '" + a.getName() + "' and '" + b.getName() + "'.\n" +
     						e.getMessage());
     			}
     			
     			results.addAll(diff(pA, pB));
     		}
     	}
    	
    	return results;
    }
    
    /**
     * Compares two systems (Activities) and, if their types are equal, their
     * positions and all their profiles.
     */
    private DiffDescriptor diff(final BaseSystem a, final BaseSystem b)
    	throws IllegalProfileException {

    	DiffDescriptor result = DiffDescriptor.NONE;

    	int val = new StrictBaseSystemComparator().compare(a, b);
        if (val != 0) {
        	result = new ActivityDiff("", a, b); 
	        if (NiftyCompareMethods.compare(a.getUniqueId(), b.getUniqueId()) != 0) {
	        	result.add("uniqueId", a.getUniqueId(), b.getUniqueId());
	        }
	        if (a.getName().compareTo(b.getName()) != 0) {
	        	result.add("name", a.getName(), b.getName());
	        }
	        
	        if (NiftyCompareMethods.compareObjects(a.getType(), b.getType()) != 0) {
	        	result.add("type", a.getType().getName(), b.getType().getName());
	        }
	        
	        // check for missing or moved links.
	        BaseSystem[] aSystems = a.getSettings().getOutConnections().clone();
	        BaseSystem[] bSystems = b.getSettings().getOutConnections().clone();
	        Arrays.sort(aSystems, this.activityNameTypeComparator);
	        Arrays.sort(bSystems, this.activityNameTypeComparator);

	        // find out if links are missing in b
	        for (BaseSystem aS : aSystems) {
	        	// binarySearch returns a negative value for any missing element. The search
	        	// relies on the connection arrays being sorted by type name and then name.
	        	if (Arrays.binarySearch(bSystems, aS, this.activityNameTypeComparator) < 0) {
	        		result.add(new LinkDiff(aS.getName(), null));
	        	}
	        }
	        // find out if there are new or moved links
	        for (BaseSystem bS : bSystems) {
	        	if (Arrays.binarySearch(aSystems, bS, this.activityNameTypeComparator) < 0) {
	        		result.add(new LinkDiff(null, bS.getName()));
	        	}
	        }
	        	        
	        // Position and profiles are only compared for systems of the same type.
	        if ((NiftyCompareMethods.compareObjects(a.getType(), b.getType()) == 0 ) && 
	        	(a.getType().getCategory() - b.getType().getCategory() == 0) && 
	            (NiftyCompareMethods.compare(a.getType().getDisplayType(), b.getType().getDisplayType()) == 0) &&
	            (NiftyCompareMethods.compare(a.getType().getActivity(), b.getType().getActivity()) == 0)) {

		        // Position and profiles are compared only when the type, category, display type
		        // and activity all match; otherwise the profile arrays might not line up.
		        if ((a.xPosition - b.xPosition != 0) || (a.yPosition - b.yPosition != 0))
		        	result.add(new BeanDiff("position", new Point(a.xPosition, a.yPosition), new Point(b.xPosition, b.yPosition)));
		        
		        Profile[] aProfiles = a.getProfiles();
		        Profile[] bProfiles = b.getProfiles();
		       
		        for (int i = 0; i < aProfiles.length; i++) {
		        		result.addAll(diff(aProfiles[i], bProfiles[i]));
		        }
	        }
        }

        if (!result.gotDiffs()) {
        	result = DiffDescriptor.NONE;
        }
        
	    return result;
    }
    
    /**
     * Compares two Profiles to find their differences.
     */
    private List<DiffDescriptor> diff(final Profile a, final Profile b) throws IllegalProfileException {
    	List<DiffDescriptor> results = new LinkedList<DiffDescriptor>();
    	
    	Class<? extends Profile> aClass = a.getClass();
    	Class<? extends Profile> bClass = b.getClass();

    	// Profiles of different classes cannot be compared field by field, so a class mismatch is
    	// an error rather than a diff.
    	if (aClass != bClass) {
    		throw new IllegalProfileException("Mismatching Profile types \n" +
    				"A : " + a.getName() + " : " + a.getClass().getName() + "\n" +
    		        "B : " + b.getName() + " : " + b.getClass().getName());
    	}
    	
    	// getFields returns only public fields, including inherited ones.
    	for (Field f : aClass.getFields()) {
     		if (Property.class.isAssignableFrom(f.getType())) {
     			Property pA = null;
     			Property pB = null;
     			
     			try {
     				pA = (Property)f.get(a);
     				pB = (Property)f.get(b);
     			} catch (Exception e) {
     				throw new IllegalProfileException("Failed to get property " + f.getName() +
     						                          " when comparing " + a.getName() + " profiles.\n"+
     						                          e.getMessage());
     			}
     			
     			// When exactly one property is null an exception is thrown; when both are null,
     			// they are treated as equal.
     			int val = NiftyCompareMethods.compareObjects(pA, pB);
     			if (val != 0) {
     				if (pA == null) {
         				throw new IllegalProfileException("Profile A was null when comparing " + a.getName() + " profiles.");
         			} else if (pB == null) {
         				throw new IllegalProfileException("Profile B was null when comparing " + a.getName() + " profiles.");
         			}
     			} else if (pA != null) { 
     				try {
	 					// Properties are considered equal when their serialized strings are equal.
	 					if (NiftyCompareMethods.compare(pA.serialize(), pB.serialize()) != 0) {
	     					results.add(new PropertyDiff(a.getClassShortName() + "." + f.getName(), pA, pB));
	     				}
     				} catch (SetPropertyValueException e) {
     					throw new IllegalProfileException(e.getMessage());
     				}
     			}
     		}
     	}
    	return results;
    }
 
    /**
     * Activity unique id comparator.
     */
    Comparator<BaseSystem> activityUniqueIdComparator = new Comparator<BaseSystem>() {
        public int compare(final BaseSystem a, final BaseSystem b) {
            return a.getUniqueId().compareTo(b.getUniqueId());
        }
    };
    
    /**
     * Activity name type comparator.
     */
    Comparator<BaseSystem> activityNameTypeComparator = new Comparator<BaseSystem>() {
        public int compare(final BaseSystem a, final BaseSystem b) {
            int result;
            if ((result = a.getType().getName().compareTo(b.getType().getName())) == 0)
            	result = a.getName().compareTo(b.getName());
            return result;
        }
    };

    /**
     * Activity name comparator.
     */
    Comparator<BaseSystem> activityNameComparator = new Comparator<BaseSystem>() {
        public int compare(final BaseSystem a, final BaseSystem b) {
            return a.getName().compareTo(b.getName());
        }
    };
}
