package cmg.services.event.filter;

import cmg.services.Event;

/**
 * Default event filter that does not discard events
 */
public class DefaultEventFilter implements EventFilter {

	private static final long serialVersionUID = -5443801364534798401L;
	
	public DefaultEventFilter() {
	}

	@Override
	public boolean shallBeDiscarded(Event e) {
		// Keeps every event.
		return false;
	}

}
