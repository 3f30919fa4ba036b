/*
 * Passes only TriggerEvent instances and discards every other event.
 */
package cmg.runtime.congestion.controller;

import cmg.runtime.congestion.event.TriggerEvent;
import cmg.services.Event;
import cmg.services.event.filter.EventFilter;

/**
 * Events filter for trigger events.
 */
class TriggerEventFilter implements EventFilter {
	
	private static final long serialVersionUID = 2818914064228479140L;
	
	@Override
	public boolean shallBeDiscarded(final Event event) {
		// Any class implementing TriggerEvent, such as TriggerEventImpl, passes; null fails
		// instanceof and is discarded.
		if (event instanceof TriggerEvent) {
			return false;
		}
		return true;
	}

}
