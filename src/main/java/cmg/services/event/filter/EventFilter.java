package cmg.services.event.filter;

import cmg.services.Event;

import java.io.Serializable;

/**
 * A filter that can be used in an event manager to filter out events
 * instead of delivering them to an event monitor.
 */
public interface EventFilter extends Serializable {
	
	/**
	 * A filter for events.
	 * 
	 * @param e an event
	 * @return true if the event shall be discarded, false else
	 */
	public boolean shallBeDiscarded(Event e);
	
}
