package cmg.stdapp.routers.valuerouter;

/**
 * 
 * This interface aims to provide a safe way to get parameter values from a event and for the value router to make data object available
 *
 */
public interface DataObject {
    /**
     * Get value
     * @param key
     * @return Object
     */
    public Object getValue(String key);
    
    /**
     * Get value
     * @param key
     * @return String
     */
    public String getValueAsString(String key) throws cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Get value
     * @param key
     * @return Integer
     */
    public int getValueAsInt(String key) throws java.lang.NumberFormatException, cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Get value
     * @param key
     * @return long
     */
    public long getValueAsLong(String key) throws java.lang.NumberFormatException, cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Get value
     * @param key
     * @return double
     */
    public double getValueAsDouble(String key) throws java.lang.NumberFormatException, cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Get value
     * @param key
     * @return float
     */
    public float getValueAsFloat(String key) throws java.lang.NumberFormatException, cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Get value
     * @param key
     * @return boolean
     */
    public boolean getValueAsBoolean(String key) throws cmg.stdapp.javaformatter.exceptions.ParameterMissingException;
    
    /**
     * Checks if parameter exists
     * @param key
     * @return boolean
     */    
    public boolean parameterExists(String key);
}
