/*
 * Orders profiles first by the fully qualified class name and then, for profiles of the same
 * class, field by field over their public Property fields. The first nonzero result wins, and
 * profiles that differ in no compared field give 0.
 */
package cmg.services.config;

import cmg.util.NiftyCompareMethods;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * This class compares profiles. 
 */
public class ProfileComparator extends NiftyCompareMethods implements Comparator<Profile> {

    public int compare(Profile o1, Profile o2) {
        int result = 0;

        // Different classes are ordered by class name alone, with no fields compared.
        if ((result = o1.getClass().getName().compareTo(o2.getClass().getName())) == 0) {
            for(Field f:o1.getClass().getFields()) {
                if(Property.class.isAssignableFrom(f.getType())) {
                    Property p1 = null;
                    Property p2 = null;
                    
                    // A field that cannot be read leaves its Property null.
                    try { p1 = (Property) f.get(o1); } catch(Exception ex) {}
                    try { p2 = (Property) f.get(o2); } catch(Exception ex) {}
                    
                    try {
                        // A serialize failure is swallowed, so that field counts as equal and the
                        // loop moves on.
                        if ((result = compareObjects(p1,p2)) != 0 || (result = compare(p1.serialize(), p2.serialize())) != 0) {
                            return result;
                        }                        
                    } catch(SetPropertyValueException ex) {} 
                }                
           }
        }
        return result;
    }    
}
