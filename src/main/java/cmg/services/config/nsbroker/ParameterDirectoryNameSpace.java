package cmg.services.config.nsbroker;

import cmg.services.parameterDirectoryService.Parameter;
import cmg.services.parameterDirectoryService.ParameterDirectoryService;

import java.util.HashMap;

/**
 * The parameter directory of a configuration as a namespace: reads are served from the
 * ParameterDirectoryService (password parameters decrypted); values put here (when not
 * read-only) are kept locally and come after the directory's.
 */
public class ParameterDirectoryNameSpace extends HashMap<Object, Object> implements NameSpaceHandler {
	private static final long serialVersionUID = 5513420137707932145L;
	private boolean readOnly = false;
	private final String nameSpace;
	private FaultReceiver faultHandler;
	/**
	 * Not serialized, so after deserialization it is null, lookups find nothing and only values
	 * put locally remain.
	 */
	private final transient ParameterDirectoryService service;

	public ParameterDirectoryNameSpace(String nameSpace, ParameterDirectoryService service) {
		this.nameSpace = nameSpace;
		this.service = service;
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

	private Parameter<?> lookup(Object key) {
		// Any key is looked up by its string form, so Integer 5 asks for "5"; a null key or no
		// service means not found.
		return (service == null || key == null) ? null : service.get(String.valueOf(key));
	}

	/**
	 * The value of the directory's parameter of that name, else the value put here; a key in
	 * neither is reported to the fault handler.
	 */
	public Object get(Object key) {
		Parameter<?> parameter = lookup(key);
		if (parameter != null) {
			return parameter.isEncrypted() ? parameter.getDecryptedValue() : parameter.getValue();
		}
		if (!super.containsKey(key) && faultHandler != null) {
			faultHandler.missingParameter(key);
		}
		return super.get(key);
	}

	public boolean containsKey(Object key) {
		// True for a directory parameter even when nothing was put locally under that key.
		return lookup(key) != null || super.containsKey(key);
	}

	public Object put(Object key, Object value) {
		// Nothing is stored, and null is returned in place of any previous value.
		if (this.readOnly) {
			if (faultHandler != null) faultHandler.accessDenied(key, "put");
			return null;
		}
		return(super.put(key, value));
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
			if (faultHandler != null) faultHandler.accessDenied("*", "clear");
			return;
		}
		super.clear();
	}
}
