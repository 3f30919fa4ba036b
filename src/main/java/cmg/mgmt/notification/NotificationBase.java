package cmg.mgmt.notification;

/**
 * This class implements the base object of an notification.
 * 
 * A notification keeps its values in a map of named parameters.
 */
public class NotificationBase {
    /**
     * The notification id.
     */
    private int myId;

    /**
     * The map containing the additional paramertes for this notification.
     */
    private final java.util.Map<String, Object> myParameterMap = new java.util.HashMap<String, Object>();

    /**
     * Creates a new instance of of the base notification.
     * 
     * @param id
     *            The notification id.
     */
    public NotificationBase(int id) {
        myId = id;
    }

    /**
     * Returns the id.
     * 
     * @return The id of the notification.
     */
    public final int getId() {
        return myId;
    }

    /**
     * Sets the given <code>value</code> at the map position of the 
     * <code>key</code> parameter.
     * 
     * @param key
     *            The key of the value to set.
     * @param value
     *            The object to set for the key.
     */
    public void setValue(String key, Object value) {
        myParameterMap.put(key, value);
    }

    /**
     * Sets the given <code>value</code> at the map position of the 
     * <code>key</code> parameter.
     * 
     * @param key
     *            The key of the value to set.
     * @param value
     *            The object to set for the key.
     */
    public void setValue(String key, int value) {
        myParameterMap.put(key, value);
    }

    /**
     * Returns a value based on <code>key</code> from the map. If the 
     * specified <code>key</code> is not found a new Object will be created and 
     * returned to the caller.
     * 
     * @param key
     *            The key of the value to fetch.
     * @return An object of the value for given <code>key</code> or a new 
     *         object if the <code>key</code> is not found.
     */
    public Object getValue(String key) {
        // The map lookup cannot tell a stored null from an absent key; both end up as a fresh
        // Object below.
        Object rc = myParameterMap.get(key);

        if (rc == null) {
            // Returning a new Object keeps callers such as toString free of null checks, but its
            // text is an arbitrary object string, not an empty one.
            rc = new Object();
        }

        return rc;
    }

    /**
     * Get an value as a integer by using the <code>key</code> for fetching the 
     * proper value.
     * 
     * If the value found for the spesified <code>key</code> is not an integer 
     * value you will get a implicite convertion back to 0. So checks of a valid 
     * input must be implyed by the caller to the SET part of the object.
     * 
     * @param key
     *            The key of the value to fetch.
     * @return The value for the specified key as an int value. If the value
     *         is not an integer value the value 0 will be returned.
     */
    public int getIntValue(String key) {
        int rc = 0;
        Object a = getValue(key);

        // Only a boxed Integer counts; a Long, String or missing value stored under the key gives
        // 0, so 0 cannot be told apart from "not set".
        if (a instanceof Integer) {
            rc = ((Integer) a).intValue();
        }

        return rc;
    }

    /**
     * Get an value as a long type by using the <code>key</code> for fetching the
     * proper value.
     * 
     * If the value found for the spesified <code>key</code> is not a er long 
     * value you will get a implicite convertion back to 0. So checks of a valid
     * input must be implyed by the caller to the SET part of the object.
     * 
     * @param key
     *            The key of the value to fetch.
     * @return The value for the specified key as an long value. If the value
     *         is not an long value the value 0 will be returned.
     */
    public long getLongValue(String key) {
        long rc = 0;
        Object a = getValue(key);

        // Only a boxed Long counts; a value stored through setValue(String, int) is an Integer and
        // reads back here as 0.
        if (a instanceof Long) {
            rc = ((Long) a).longValue();
        }

        return rc;
    }

    /**
     * Get an value as a string by using the <code>key</code> for fetching the 
     * proper value.
     * 
     * The value will encapsulated the output you will expect according to the
     * code for fetching. So therefore <code>toString()</code>.
     * 
     * @param key
     *            The key of the value to fetch.
     * @return The value for the specified key as an string value.
     */
    public String getStringValue(String key) {
        return getValue(key).toString();
    }

    /**
     * Check if the passed key do exists in the system.
     * 
     * @param key
     *            The key to control.
     * @return If the key is valid for this object <code>true</code> else
     *         <code>false</code>.
     */
    public boolean valueExists(String key) {
        // True also when the key was set to null, even though getValue then returns a new Object.
        return myParameterMap.containsKey(key);
    }

    /**
     * Does a default string conversion for the notification, assuming that the
     * values TimeStamp, SenderId and AdditionalText are set.
     * 
     * @return A string representation of the notification values.
     */
    public String toString() {
        String ret = "";

        // Any of these keys left unset prints the text of a fresh Object in its place instead of
        // failing.
        ret += getValue("TimeStamp").toString() + ", ";
        ret += getValue("SenderId").toString() + ", ";
        ret += getId() + ", ";
        ret += getValue("AdditionalText").toString();
        return ret;
    }
}
