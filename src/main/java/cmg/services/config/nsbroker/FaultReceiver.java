package cmg.services.config.nsbroker;

/*
 * The NameSpaceBroker requests that all the exceptional conditions are reported in
 * a given way. FaultReceiverImpl does the recording by logging them.
 * 
 * The user of the broker needs to provide the implementation of the interface
 * to customize the FaultHandler as needed.
 * 
 * The names of the methods is self explanatory. The intern user entry point is
 * NameSpaceFactory which can set the faultHandler.
 */
public interface FaultReceiver {
	/**
	 * Reports a lookup of a key outside the handler's namespace.
	 */
	void missingParameter(Object key);
	/**
	 * Reports a write rejected on a read-only handler.
	 */
	void accessDenied(Object key, String operation);
	/**
	 * Reports a free-form error such as an incomplete key.
	 */
	void error(String label);
}
