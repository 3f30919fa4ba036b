/*
 * Records and applies two runtime settings, a boolean duplicate-request flag and a choice-valued
 * record number sequence setting, keyed by display names. saveOldProperties puts a fresh transfer
 * entry per key holding the current value, and saveNewProperties then adds the new value to those
 * same entries, so it must run afterwards. getProfileRestoreObject returns that shared map;
 * commitProperties writes the new values into properties, while rollbackProperties writes the old
 * ones.
 */
package cmg.stdapp.diameter.frontend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

/**
 * This profile is used to change the runtime behaviour. It only handles
 * the following running properties:
 * <ul>
 * <li> Duplicate Request Detection </li>
 * <li> Record number sequence detection </li>
 * </ul>
 */
public class DiameterSessionProfileModifier extends RuntimeProfileModifier {

    private static final long serialVersionUID = -1106647034377938099L;

    private static final String DUPLICATE_REQUEST_DETECTION = "Duplicate Request Detection";
    private static final String RECORD_NUMBER_SEQUENCE_DETECTION = "Record Number Sequence Check";

    /**
     * One entry per key, replaced on each saveOldProperties call; it is returned as is, not
     * copied, so callers share it.
     */
    private final Map<String, DataTransferProperty<?>> aResultMap;

    public DiameterSessionProfileModifier() {
        super();
        aResultMap = new HashMap<String, DataTransferProperty<?>>();
    }

    @Override
    protected void commitProperties(Map<String, Property> propertyMap, Map<String, DataTransferProperty<?>> dataTransferMap) {
        // Keys are display names, not field names; both maps must use these same strings. Missing
        // entries are skipped, not errors.
        Property dup = propertyMap.get(DUPLICATE_REQUEST_DETECTION);
        Property recnum = propertyMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);
        DataTransferProperty dupVal = dataTransferMap.get(DUPLICATE_REQUEST_DETECTION);
        DataTransferProperty recnumVal = dataTransferMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);

        if (dupVal != null && dup != null) {
            // The new value must be a Boolean or the cast throws.
            dup.setBooleanValue(((Boolean) dupVal.getNewValue()).booleanValue());
        }
        // The property under this key must be a ChoiceProperty and the new value a String, or the
        // casts throw.
        if (recnumVal != null && recnum != null) {
            ((ChoiceProperty) recnum).setChoiceValue((String) recnumVal.getNewValue());
        }

    }

    @Override
    public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
        return aResultMap;
    }

    /**
     * Mirrors commitProperties but applies getOldValue, restoring what saveOldProperties captured,
     * with the same skipping of absent keys.
     */
    @Override
    protected void rollbackProperties(Map<String, Property> propertyMap, Map<String, DataTransferProperty<?>> dataTransferMap) {
        Property dup = propertyMap.get(DUPLICATE_REQUEST_DETECTION);
        Property recnum = propertyMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);
        DataTransferProperty dupVal = dataTransferMap.get(DUPLICATE_REQUEST_DETECTION);
        DataTransferProperty recnumVal = dataTransferMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);

        if (dupVal != null && dup != null) {
            dup.setBooleanValue(((Boolean) dupVal.getOldValue()).booleanValue());
        }
        if (recnumVal != null && recnum != null) {
            ((ChoiceProperty) recnum).setChoiceValue((String) recnumVal.getOldValue());
        }


    }

    @Override
    public void saveNewProperties(Map<String, Property> propertyMap) {
        Property dup = propertyMap.get(DUPLICATE_REQUEST_DETECTION);
        Property recnum = propertyMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);
        DataTransferProperty dupVal = aResultMap.get(DUPLICATE_REQUEST_DETECTION);
        DataTransferProperty recnumVal = aResultMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);

        // There are no null checks here, so saveOldProperties must already have filled aResultMap
        // and propertyMap must hold both keys.
        dupVal.setNewValue(dup.getBooleanValue());
        recnumVal.setNewValue(recnum.getValueAsString());

    }

    @Override
    public void saveOldProperties(Map<String, Property> propertyMap) {
        Property dup = propertyMap.get(DUPLICATE_REQUEST_DETECTION);
        Property recnum = propertyMap.get(RECORD_NUMBER_SEQUENCE_DETECTION);
        // New objects on every call mean a repeated saveOldProperties drops any new values stored
        // since the last one.
        DataTransferProperty dupVal = new DataTransferProperty();
        DataTransferProperty recnumVal = new DataTransferProperty();

        // The recorded value is the boolean for the flag and the string form for the choice,
        // matching the casts in commit and rollback.
        dupVal.setOldValue(dup.getBooleanValue());
        aResultMap.put(DUPLICATE_REQUEST_DETECTION, dupVal);

        recnumVal.setOldValue(recnum.getValueAsString());
        aResultMap.put(RECORD_NUMBER_SEQUENCE_DETECTION, recnumVal);
    }

    /**
     * The ActivityProfile hooks do nothing here, so values are only captured through the map-based
     * methods.
     */
    @Override
    public void saveOldValues(ActivityProfile profile) {
    }

    @Override
    public void saveNewValues(ActivityProfile profile) {
    }
}
