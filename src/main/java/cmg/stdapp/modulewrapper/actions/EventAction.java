package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.modulewrapper.MapKeys;
import cmg.stdapp.rmicharging.GenericInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The event action of modules that take any map: the map the module returns is added to
 * the event (result 0 unless the module sets one).
 */
public class EventAction {

	private final GenericInterface module;

	public EventAction(GenericInterface module) {
		this.module = module;
	}

	/**
	 * On a module failure the event gets result code 9 and the exception message before the
	 * exception is rethrown.
	 */
	public MapEvent performActualAction(MapEvent event) throws Exception {
		Map<?, ?> answer;
		try {
			// The module works on a copy of the parameters and reports back only through the
			// returned map.
			answer = module.event(new HashMap<String, Object>(event.getParameterContainer()));
		} catch (Exception e) {
			event.addParameter(MapKeys.KEY_RESULT_CODE, ModuleAction.RESULT_SERVICE_FAILED);
			event.addParameter(MapKeys.KEY_RESULT_DESCRIPTION, String.valueOf(e.getMessage()));
			throw e;
		}
		if (answer != null) {
			for (Map.Entry<?, ?> entry : answer.entrySet()) {
				// Keys are turned into strings, so a null key becomes "null".
				event.addParameter(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		// Code 0 is set only when neither the event nor the module's map supplied a result code.
		if (event.getParameter(MapKeys.KEY_RESULT_CODE) == null) {
			event.addParameter(MapKeys.KEY_RESULT_CODE, "0");
			event.addParameter(MapKeys.KEY_RESULT_DESCRIPTION, "Event performed");
		}
		return event;
	}
}
