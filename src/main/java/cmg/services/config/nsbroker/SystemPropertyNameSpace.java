package cmg.services.config.nsbroker;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A live view of JVM system properties. The broker splits the "Server." prefix off, as for every
 * namespace, so get and containsKey put it back to form the key "Server.<property>", and the
 * prefix is stripped before the property is accessed.
 */
public class SystemPropertyNameSpace implements NameSpaceHandler {

	private boolean readOnly = false;
	private FaultReceiver faultHandler;

	private static final String SYSTEM_PROPTERTY_NAME_SPACE = "Server";

	public SystemPropertyNameSpace() {
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return(this.readOnly);
	}

	public void setFaultHandler(FaultReceiver handler) {
		this.faultHandler = handler;
	}

	public FaultReceiver getFaultHandler() {
		return(this.faultHandler);
	}
	
	public String getNameSpace() {
		return(SYSTEM_PROPTERTY_NAME_SPACE);
	}

	@Override
	public Object get(Object key) {
		String skey = SYSTEM_PROPTERTY_NAME_SPACE + '.' + key;
		// With the prefix put back this is not reached; a key without it would return a marker
		// string, "Undefined#key", rather than null.
		if (!skey.startsWith(SYSTEM_PROPTERTY_NAME_SPACE + '.')) {
			// faultHandler is not null-checked here or in containsKey, unlike in put and remove.
			faultHandler.missingParameter(key);
			return("Undefined#" + key);
		}

		String validKeyName = getValidKeyName(skey);
		// "Server." with nothing after it is rejected.
		if ((validKeyName == null) || "".equals(validKeyName)) {
			faultHandler.error("The key " + skey + " is not complete.");
			return null;
		}

		return System.getProperty(skey.substring(SYSTEM_PROPTERTY_NAME_SPACE.length() + 1, skey.length()));
	}

	public Object put(Object key, Object value) {
		if (this.readOnly) {
			if (faultHandler != null)
				faultHandler.accessDenied(key, "put");
			return null;
		}
		// The key is stored as given, as get and containsKey take it, whereas remove strips the prefix.
		return(System.setProperty(String.valueOf(key), String.valueOf(value)));
	}

	/**
	 * Counts all system properties, not just the keys reachable through this namespace.
	 */
	public int size() {
		return(System.getProperties().size());
	}

	public boolean isEmpty() {

		if (System.getProperties().size() > 0) {
			return(false);
		} else {
			return(true);
		}
	}

	public boolean containsKey(Object key) {

		String skey = SYSTEM_PROPTERTY_NAME_SPACE + '.' + key;
		
		if (skey.startsWith(SYSTEM_PROPTERTY_NAME_SPACE + '.')) {
			String validKeyName = getValidKeyName(skey);
			if ((validKeyName == null) || "".equals(validKeyName)) {
				faultHandler.error("The key " + skey + " is not complete.");
				return false;
			}
			
			if (System.getProperty(validKeyName) != null) {
				return true;
			}
		}
		return false;
	}

	private String getValidKeyName(String skey) {
		return skey.substring(SYSTEM_PROPTERTY_NAME_SPACE.length() + 1, skey.length());
	}

	/**
	 * Bulk and view operations are no-ops, always false, or return null; do not iterate this map.
	 */
	public boolean containsValue(Object value) {
		return(false);
	}

	public Object remove(Object key) {
		if (this.readOnly) {
			if (faultHandler != null)
				faultHandler.accessDenied(key, "remove");
			return null;
		}
		String skey = String.valueOf(key);
		
		if (skey.startsWith(SYSTEM_PROPTERTY_NAME_SPACE + '.')) {
	        return System.getProperties().remove(skey.substring(SYSTEM_PROPTERTY_NAME_SPACE.length() + 1, skey.length()));
		}
		return null;
	}

	public void putAll(Map t) {
	}

	public void clear() {
	}

	public Set keySet() {
		return null;
	}

	public Collection values() {
		return null;
	}

	public Set entrySet() {
		return null;
	}

}
