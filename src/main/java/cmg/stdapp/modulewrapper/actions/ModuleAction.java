package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.modulewrapper.MapKeys;

import ericsson.services.mms.common.pips.interfaces.Module;
import ericsson.services.mms.common.pips.interfaces.PipsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * One action of the module wrapper: takes its arguments from the map event, calls the
 * module and writes the module's answer back into the event. The event is built the way
 * the PIPS RMI charging activity builds it (subscriberId, subscriberLocation, transactionId,
 * units), and the answer is read back under the keys that activity reads.
 */
public abstract class ModuleAction {

	/** result code of a module call that failed */
	static final String RESULT_SERVICE_FAILED = "9";

	protected final Module module;

	protected ModuleAction(Module module) {
		this.module = module;
	}

	/**
	 * Performs the action on the event.
	 * 
	 * @param event the request
	 * @return the same event, with the result of the action
	 * @throws Exception if the module failed; the event then holds result code 9
	 */
	public MapEvent performAction(MapEvent event) throws Exception {
		// Any failure, runtime exceptions included, leaves result code 9 and the exception message
		// in the event and is then rethrown.
		try {
			return doAction(event);
		} catch (Exception e) {
			event.addParameter(MapKeys.KEY_RESULT_CODE, RESULT_SERVICE_FAILED);
			// String.valueOf gives "null" when the exception has no message.
			event.addParameter(MapKeys.KEY_RESULT_DESCRIPTION, String.valueOf(e.getMessage()));
			throw e;
		}
	}

	protected abstract MapEvent doAction(MapEvent event) throws Exception;

	protected static String getString(MapEvent event, String key) {
		Object value = event.getParameter(key);
		// A missing parameter gives null. Any other value, string or not, is passed on as its
		// toString.
		return value == null ? null : value.toString();
	}

	protected static String subscriberId(MapEvent event) {
		return getString(event, MapKeys.KEY_SUBSCRIBER_ID);
	}

	protected static String subscriberLocation(MapEvent event) {
		return getString(event, MapKeys.KEY_SUBSCRIBER_LOCATION);
	}

	protected static String transactionId(MapEvent event) {
		return getString(event, MapKeys.KEY_TRANSACTION_ID);
	}

	protected static String units(MapEvent event) {
		return getString(event, MapKeys.KEY_UNITS);
	}

	/**
	 * @return the parameters of the event as a plain map, for the extended calls
	 */
	protected static Map<String, Object> parameters(MapEvent event) {
		// A copy of the parameter container, so changes the module makes to the map stay out of
		// the event.
		return new HashMap<String, Object>(event.getParameterContainer());
	}

	/**
	 * Writes a charging result into the event.
	 */
	protected static MapEvent setResult(MapEvent event, PipsResult result) {
		// The status is written as a string, so status 0 becomes "0". A null description becomes
		// "null".
		event.addParameter(MapKeys.KEY_RESULT_CODE, String.valueOf(result.getStatus()));
		event.addParameter(MapKeys.KEY_RESULT_DESCRIPTION, String.valueOf(result.getDescription()));
		// Optional fields are written only when present. Otherwise any value already in the event
		// under that key is left as it was.
		if (result.getPrice() != null)
			event.addParameter("price", result.getPrice());
		if (result.getBalance() != null)
			event.addParameter("balance", result.getBalance());
		if (result.getCDRText() != null)
			event.addParameter("CDRText", result.getCDRText());
		if (result.getSubsequentRequestParameters() != null)
			event.addParameter("sp", result.getSubsequentRequestParameters());
		return event;
	}
}
