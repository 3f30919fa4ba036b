/*
 * Read-only view over a string-keyed parameter map that turns values into strings, numbers and
 * booleans. Every typed getter goes through safeParameterGet, so a null key, a missing key or a
 * null value raises KeyNotFoundException, while getValue simply returns null.
 */
package cmg.stdapp.routers.valuerouter;

import cmg.stdapp.javaformatter.exceptions.ParameterMissingException;

import java.util.Map;

public class ValueRouterDataObjectImpl implements DataObject {

    /**
     * Held by reference, so later changes to the map show through this object.
     */
    private final Map<String, Object> parameterContainer;

    public ValueRouterDataObjectImpl(Map<String, Object> parameters) {
            this.parameterContainer = parameters;
    }

    public Object getValue(String key) {
            return parameterContainer.get(key);
    }

    public String getValueAsString(String key) throws KeyNotFoundException {
            return safeParameterGet(key);
    }
    public int getValueAsInt(String key) throws NumberFormatException, KeyNotFoundException{
            // Parsed as a double and truncated toward zero, so "3.9" gives 3 and "1e3" gives 1000;
            // values outside int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return Double.valueOf(safeParameterGet(key)).intValue();
    }

    public long getValueAsLong(String key) throws NumberFormatException, ParameterMissingException{
            return Double.valueOf(safeParameterGet(key)).longValue();
    }
    public double getValueAsDouble(String key) throws NumberFormatException, KeyNotFoundException{
            return Double.parseDouble(safeParameterGet(key));
    }
    public float getValueAsFloat(String key) throws NumberFormatException, KeyNotFoundException{
            return Float.parseFloat(safeParameterGet(key));
    }
    public boolean getValueAsBoolean(String key) throws KeyNotFoundException{
            // Only a case-insensitive "true" gives true; any other present value, such as "yes" or
            // "1", gives false.
            if("true".equalsIgnoreCase(safeParameterGet(key))) {
                    return true;
            }
            return false;
    }

    public boolean parameterExists (String key){
            if(key != null) {
                    return parameterContainer.containsKey(key);
            } else {
                    return false;
            }
    }

    /**
     * A key mapped to null counts the same as an absent key; other values are converted with
     * toString.
     */
    private String safeParameterGet(String key) throws KeyNotFoundException {

            if(null != key) {
                    Object obj = parameterContainer.get(key);
                    if(null != obj) {
                            return obj.toString();
                    } else {
                            throw new KeyNotFoundException("Parameter '" + key + "' not found in event.");
                    }
            } else {
                    throw new KeyNotFoundException("Key null is not allowed.");
            }
    }

}
