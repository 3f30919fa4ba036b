/*
 * Exposes one monitor's event batch queue, event filter and VM id to JMX and lets callers add
 * batches to that queue. Queue depth and filter class are read live on each call.
 */
package cmg.services.event.monitor;

import cmg.services.Event;
import cmg.services.event.AbstractEventManager;
import cmg.services.event.filter.EventFilter;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * JMX management info bean for a pluggable EventMonitor
 */
public class EventMonitorInfo implements EventMonitorInfoMXBean {

	private final EventFilter filter;
	private final LinkedBlockingQueue<Event[]> queue;
	private final String vmId;
	
	public EventMonitorInfo(LinkedBlockingQueue<Event[]> queue, EventFilter filter, String vmId) {
		this.vmId = vmId;
		this.filter = filter;
		this.queue = queue;
	}

	/**
	 * @return the vmId
	 */
	@Override
	public String getVmId() {
		return vmId;
	}
	
	public EventFilter getFilter() {
		return filter;
	}
	
	public void postEvents(Event[] events) {
		try {
            // put waits for space if the queue was created with a capacity; if the wait is
            // interrupted, the batch is not queued and the interruption is only logged.
            queue.put(events);
        } catch (InterruptedException e) {
            AbstractEventManager.LOGGER.severe("EventManager got an exception in postEvents()." + e);
        }
	}

	/* (non-Javadoc)
	 * @see cmg.services.event.monitor.EventMonitorInfoMXBean#getQueueSize()
	 */
	@Override
	public int getQueueSize() {
		return queue.size();
	}
	
	@Override
	public String getFilterClass() {
		// A null filter passed to the constructor makes this throw NullPointerException.
		return getFilter().getClass().getName();
	}

}
