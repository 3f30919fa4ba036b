/*
 * A HashMap-backed namespace of configuration values with a read-only switch. While read-only,
 * put, remove and clear leave the map untouched, report the attempt to the fault handler if one is
 * set, and return null or nothing. A read of an absent key logs a severe message and returns null.
 */
package cmg.services.config.nsbroker;

import cmg.logging.LoggerFactory;

import java.util.HashMap;
import java.util.logging.Logger;

public class ConfigurationNameSpace extends HashMap<Object, Object> implements NameSpaceHandler {
	private static final long serialVersionUID = -761870457171842791L;
	private boolean readOnly = false;
	private String nameSpace;
	private FaultReceiver faultHandler;
	
	private static final String LOGGER_NAMESPACE =  "business.Runtime Processing.MapEvent Access";
	private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);;
	
	
	public ConfigurationNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}
	
	public String getNameSpace() {
		return(this.nameSpace);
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

	
	public Object put(Object key, Object value) {
		if (this.readOnly) {
			// The null return on a denied put is the same value a put of a new key would return.
			if (faultHandler != null) faultHandler.accessDenied(key, "put");
			return null;
		}
		return(super.put(key, value));
	}

	public Object get(Object key) {
		// Absence is tested with containsKey, so a key stored with a null value returns null
		// without logging; a missing key is logged directly instead of going through the fault
		// handler's missingParameter.
		if (!this.containsKey(key)) {
			myLogger.severe("The parameter " + key + " is missing in the " + getNameSpace() + " namespace.");
			return null;
		}
		return(super.get(key));
	}
	
	public Object remove(Object key) {
		if (this.readOnly) {
			if (faultHandler != null) faultHandler.accessDenied(key, "remove");
			return null;
		}
		return(super.remove(key));
	}
	
	public void clear() {
		if (this.readOnly) {
			// Clear concerns no single key, so "*" is reported as the key.
			if (faultHandler != null) faultHandler.accessDenied("*", "clear");
			return;
		}
		super.clear();
	}

	
}
