package cmg.services.performancemonitor;

import cmg.services.Event;
import cmg.services.event.filter.EventFilter;

/**
 * 
 * Filter class that keeps PerformanceMonitorManagerEvent and discards
 * all other events.
 *
 */
public class PerformanceMonitorManagerEventFilter implements EventFilter
{
	private static final long serialVersionUID = 2691407650696920126L;

	@Override
	public boolean shallBeDiscarded(Event event)
	{
		// Only manager events pass; every other event, including null, is discarded.
		if (event instanceof PerformanceMonitorManagerEvent)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

}
