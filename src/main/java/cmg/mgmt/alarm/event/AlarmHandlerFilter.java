/*
 * Event filter that keeps only AlarmConfigEvent and AlarmProfileEvent instances, subclasses
 * included, and discards every other event; a null event fails both instanceof tests and is
 * discarded.
 */
package cmg.mgmt.alarm.event;

import cmg.services.Event;
import cmg.services.event.filter.EventFilter;

public class AlarmHandlerFilter implements EventFilter {

	private static final long serialVersionUID = -7254301744066647271L;

	public AlarmHandlerFilter() {

	}

	public boolean shallBeDiscarded(Event event) {
		if (event instanceof AlarmConfigEvent ||
				event instanceof AlarmProfileEvent) {
			return false;
		}
		return true;
	}

}
