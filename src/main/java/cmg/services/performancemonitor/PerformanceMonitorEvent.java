package cmg.services.performancemonitor;

import cmg.services.Event;

/**
 * An encapsulated object that is used by the Services infrastructure. It holds a PerformanceMonitorRecord used for sending
 * a measurement made by a PerformanceMonitor to the listeners attached to PerformanceMonitorChart producers.
 * 
 *
 */
public class PerformanceMonitorEvent extends Event
{   
    private static final long serialVersionUID = 3498672338794897634L;
    /**
     * Final, and the record holds only serializable fields, so the event can be sent to remote
     * listeners.
     */
    private final PerformanceMonitorRecord pMonitorData;
	
	public PerformanceMonitorEvent(PerformanceMonitorRecord pMonitorData)
	{
		this.pMonitorData = pMonitorData; 
	}
	
	public PerformanceMonitorRecord getData()
	{
		return pMonitorData;
	}
}
