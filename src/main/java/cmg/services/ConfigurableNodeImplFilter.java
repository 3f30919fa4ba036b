package cmg.services;

import cmg.services.event.EventDelegator;
import cmg.services.event.EventHandle;
import cmg.services.event.filter.EventFilter;

/**
 * Event filter that delegates the decision to the event's registered handler.
 */
class ConfigurableNodeImplFilter implements EventFilter {

	/**
	 * Fixed value, so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = -5694843775990770781L;

	public ConfigurableNodeImplFilter() {
		super();
	}

	@Override
	public boolean shallBeDiscarded(Event event) {

		// get the event delegator
		EventDelegator evntDelegator = EventDelegator.getinstance();

		// find the handle for this event
		EventHandle eventHandle = null;
		// Events without a handler fall through and are kept.
		if ((eventHandle = evntDelegator.findHandler(event)) != null) {

			// check if this event shall be discarded
			return eventHandle.discardEvent(event);
		}

		// No handler found, so the event is not discarded.
		return false;

	}

}
