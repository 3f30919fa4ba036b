/*
 * Template for runtime profile edits: the public methods reduce rows or a Profile's fields to
 * runtime-editable Property objects keyed by name and pass them to subclass hooks. Subclasses own
 * the old/new snapshot map, fill it through saveOldProperties and saveNewProperties, and apply or
 * undo changes in commitProperties and rollbackProperties. compareValues and getChangedProperties
 * read that map, so they reflect the latest save calls.
 */
package cmg.services.config.runtimeprofile;

import cmg.services.config.Profile;
import cmg.services.config.Property;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RuntimeProfileModifier implements RuntimeProfileModifiable, Serializable {

    private static final long serialVersionUID = 7918184150684834701L;

    /**
     * The default look-and-feel hook does nothing, and the same list object is returned.
     */
    public List<Property[]> generateRuntimeProfileProperties(List<Property[]> aRunTimeProfileProperties) {
        changeRuntimeLookandFeel(getPropertiesforModifier(aRunTimeProfileProperties));
        return aRunTimeProfileProperties;
    }

    public void postValidateRunTimeChanges(List<Property[]> aRunTimeProfileProperties)
            throws RuntimeProfileModifierException {
        // The default validate returns true, so only an override can make this throw.
        if (!validate(getPropertiesforModifier(aRunTimeProfileProperties))) {
            throw new RuntimeProfileModifierException("Profile cannot be validated");
        }
    }

    public void saveOldValues(List<Property[]> aRunTimeProfileProperties)
            throws RuntimeProfileModifierException {
        saveOldProperties(getPropertiesforModifier(aRunTimeProfileProperties));
    }

    public void saveNewValues(List<Property[]> aRunTimeProfileProperties)
            throws RuntimeProfileModifierException {
        saveNewProperties(getPropertiesforModifier(aRunTimeProfileProperties));
    }

    public boolean compareValues() {
        // True for an empty snapshot map; returns false at the first unequal pair.
        for (DataTransferProperty aDataTransferProperty : getProfileRestoreObject().values()) {
            if (!aDataTransferProperty.isPropertyEqual()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first element of each row is used, so no row may be empty; a later row with the
     * same name replaces an earlier one.
     */
    protected Map<String, Property> getPropertiesforModifier(List<Property[]> aRunTimeProfileProperties) {
        Map<String, Property> returnMap = new HashMap<String, Property>();
        for (Property[] propertyLine : aRunTimeProfileProperties) {
            Property aProperty = propertyLine[0];
            if (aProperty.isRunTimeEditable()) {
                try {
                    returnMap.put(aProperty.getName(), aProperty);
                } catch (Exception e) {
                }
            }
        }
        return returnMap;
    }

    protected void changeRuntimeLookandFeel(Map<String, Property> aPropertyMap) {
    }

    protected boolean validate(Map<String, Property> aPropertyMap) {
        return true;
    }

    /**
     * Here the properties come from the Profile's public fields through getAllProperties, not from
     * rows.
     */
    public void commitProfile(Profile aProfile, Map<String, DataTransferProperty<?>> aChangedPropMap) {
        Map<String, Property> aPropertyMap = new HashMap<String, Property>();
        for (Property property : getAllProperties(aProfile)) {
            if (property.isRunTimeEditable()) {
                aPropertyMap.put(property.getName(), property);
            }
        }
        commitProperties(aPropertyMap, aChangedPropMap);
    }

    public void rollbackProfile(Profile aProfile, Map<String, DataTransferProperty<?>> aChangedPropMap) {
        Map<String, Property> aPropertyMap = new HashMap<String, Property>();
        for (Property property : getAllProperties(aProfile)) {
            if (property.isRunTimeEditable()) {
                aPropertyMap.put(property.getName(), property);
            }
        }
        rollbackProperties(aPropertyMap, aChangedPropMap);
    }

    /**
     * Reads every public field, inherited ones included, whose declared type is Property or a
     * subtype; if a read throws, the list gathered so far is returned.
     */
    protected List<Property> getAllProperties(Profile aProfile) {
        List<Property> returnList = new ArrayList<Property>();
        try {
            for (Field field : aProfile.getClass().getFields()) {
                if (Property.class.isAssignableFrom(field.getType())) {
                    returnList.add((Property) field.get(aProfile));
                }
            }
        } catch (Exception e) {
        }
        return returnList;
    }

    /**
     * Reuses the unequal DataTransferProperty objects under their keys; entries a (1,1) and b
     * (1,2) yield only b.
     */
    public Map<String, DataTransferProperty<?>> getChangedProperties() {
        Map<String, DataTransferProperty<?>> changedPropMap = new HashMap<String, DataTransferProperty<?>>();
        for (Map.Entry<String, DataTransferProperty<?>> entry : getProfileRestoreObject().entrySet()) {
            DataTransferProperty dtp = entry.getValue();
            if (!dtp.isPropertyEqual())
                changedPropMap.put(entry.getKey(), dtp);
        }
        return changedPropMap;
    }

    /**
     * Counts rows with any non-null cell among the first aRowLength columns; rows {null,null},
     * {x,null} and {null,y} give 2.
     */
    protected int getActualMatrixLength(Object[][] aArray, int aRowLength) {
        int actualLength = 0;
        for (int i = 0; i < aArray.length; i++) {
            boolean big = false;
            for (int j = 0; j < aRowLength; j++) {
                if (aArray[i][j] != null) {
                    big = true;
                    break;
                }
            }
            if (big) {
                actualLength++;
            }
        }
        return actualLength;
    }

    /**
     * Copies each non-empty source row, in order, into the next destination row, keeping cell
     * columns: {a,b},{null,null},{c,d} fill destination rows 0 and 1. The destination needs at
     * least getActualMatrixLength rows.
     */
    protected void fillMatrixRows(Object[][] aFromArray, Object[][] aDestinationArray, int aNumOfColumns)
            throws RuntimeProfileModifierException {
        // Starts at -1 so the first non-empty row moves it to 0.
        int destinationArrayRowCounter = -1;

        for (int arrayRowCounter = 0; arrayRowCounter < aFromArray.length; arrayRowCounter++) {
            boolean rowEmpty = true;
            for (int arrayColumnCounter = 0; arrayColumnCounter < aNumOfColumns; arrayColumnCounter++) {
                if (aFromArray[arrayRowCounter][arrayColumnCounter] != null) {
                    if (rowEmpty) {
                        destinationArrayRowCounter++;
                    }
                    rowEmpty = false;
                    aDestinationArray[destinationArrayRowCounter][arrayColumnCounter] = aFromArray[arrayRowCounter][arrayColumnCounter];
                }
            }
        }

        // A source row such as {null,x} is copied as is, leaving a null, and the exception comes
        // after all copying.
        for (int i = 0; i <= destinationArrayRowCounter; i++) {
            for (int j = 0; j < aNumOfColumns; j++) {
                if (aDestinationArray[i][j] == null) {
                    throw new RuntimeProfileModifierException("Row incompletely filled");
                }
            }
        }
    }

    public abstract void saveOldProperties(Map<String, Property> aPropertyMap)
            throws RuntimeProfileModifierException;

    public abstract void saveNewProperties(Map<String, Property> aPropertyMap)
            throws RuntimeProfileModifierException;

    protected abstract Map<String, DataTransferProperty<?>> getProfileRestoreObject();

    protected abstract void commitProperties(Map<String, Property> aPropertyMap,
                                             Map<String, DataTransferProperty<?>> aChangedPropMap);

    protected abstract void rollbackProperties(Map<String, Property> aPropertyMap,
                                               Map<String, DataTransferProperty<?>> aChangedPropMap);
}
