/*
 * Pairs a registered event monitor with the filter applied to events before they reach it; both
 * references are fixed at construction and only read afterwards.
 */
package cmg.services.event.local;

import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;

/**
 * Event monitor info used in the local event manager
 */
public class LocalEventMonitorInfo {

	private final EventMonitor monitor;
	private final EventFilter filter;

	public LocalEventMonitorInfo(EventMonitor monitor, EventFilter filter) {
		this.monitor = monitor;
		this.filter = filter;
	}

	public EventMonitor getMonitor() {
		return monitor;
	}

	public EventFilter getFilter() {
		return filter;
	}
	
}
