package cmg.services.event.local;

import cmg.services.Event;
import cmg.services.SchedulableTask;
import cmg.services.Scheduler;
import cmg.services.Services;
import cmg.services.UserEvent;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.event.AbstractEventManager;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.event.user.UserEventManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Remote singleton implementation of the event manager interface.
 * 
 */
public final class LocalEventManagerImpl extends AbstractEventManager implements Remote {

	/** Maps event monitors to event monitors info. */
	private Map<String, LocalEventMonitorInfo> eventMonitorsInfo =
			new HashMap<String, LocalEventMonitorInfo>();

	/** Internal buffer of events. */
	private List<Event> toSend;

	/** Flag indicating that the registry is initialized and can
	 * handle requests. */
	private boolean ready;

	/**
	 * Separator char used to mark field separation in the user event dump files.
	 */
	private static final byte [] fieldSeparator = { '#' };

	/**
	 * String holding the field separator in a String formatted form.
	 */
	public static final String fieldSeparatorAsString =
		new String(fieldSeparator);

	/**
	 * The Event Manager singleton
	 */
	private static LocalEventManagerImpl ourInstance;

    /** Constructor, initializes data members and schedules the event
     * buffer sender task. */
	private LocalEventManagerImpl() {
		// Buffer of events waiting for the next SendEventsTask run; guarded by its own lock.
		toSend = new LinkedList<Event>();
		ready = false;
		// The send task starts 5000 ms after construction and then repeats.
		Scheduler.add(new SendEventsTask());

		/* Finished initialising. */
		ready = true;
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static LocalEventManagerImpl getInstance() {
		if (ourInstance == null) {
			ourInstance = new LocalEventManagerImpl();
		}
		return ourInstance;
	}

    @Override
    public void register(final EventMonitor monitor, EventFilter filter, String name) {
    	if (!ready) {
    		throw new IllegalStateException(
    			"Registry initialisation not complete");
    	}

    	synchronized (eventMonitorsInfo) {
    		// Monitors are keyed by toString(), so registering a monitor again, or one with an
    		// equal string, replaces the earlier entry and its filter.
    		String monitorKey = monitor.toString(); 

    		synchronized (eventMonitorsInfo) {
    			eventMonitorsInfo.put(monitorKey,
					new LocalEventMonitorInfo(monitor, filter));
			}
		}
    }

	@Override
    public void unregister(EventMonitor monitor) {
    	synchronized (eventMonitorsInfo) {
			synchronized (eventMonitorsInfo) {
				eventMonitorsInfo.remove(monitor.toString());
			}
		}
    }

    /**
     * Puts all given events into the internal event buffer.
     */
    @Override
    public void register(Event[] events) {
    	for (int i = 0; i < events.length; i++) {
    		this.handleEvent(events[i]);
    	}
    }

    /**
     * Puts the given event into the internal event buffer.
     */
    @Override
    public void register(Event event) {
    	Event [] events = new Event[1];
    	events[0] = event;
    	// Events are only buffered here; delivery happens in SendEventsTask.
    	this.handleEvent(event);           
    }

    @Override
    public boolean isRegistered(EventMonitor monitor) {
    	if (eventMonitorsInfo != null) {
    		return eventMonitorsInfo.containsKey(monitor.toString());
    	} else {
    		return false;
    	}
    }

    /**
     * The method handling the event: adds it to the internal buffer.
     * 
     * @param event an event
     */
	private void handleEvent(Event event) {
		Event localEvent = event;
    	// Only the buffer is locked, so producers wait just for the short snapshot in the send
    	// task, not for delivery.
    	synchronized (toSend) {
    		toSend.add(localEvent);
    	}

	}

	
	@Override
	public void notifyUpdate(GeneralManagerProfile profile) {
		
	}

	/**
     * The local implementation does not store events, so an empty
     * array is always returned.
     */
    public Event[] getEvents(java.util.Calendar c1, java.util.Calendar c2) {
        // Always empty because the local implementation stores no events.
        List<Event> result = new Vector<Event>();
        Event[] resltArray = new Event[result.size()];
        result.toArray(resltArray);
        return resltArray;
	}

	/**
     * Returns the absolute path of the location where event dump files
     * are stored.
     * Local implementation stores events in the "events" directory of the
     * var path.
     * 
     * @return the absolute path of the location where event dump
     * are stored
     */
    protected String getEventPath() {
		// Ends in a separator, so callers append a file name directly.
		return Services.getVarPath() + java.io.File.separator + "events"
			+ java.io.File.separator;
	}

    @Override
	public UserEvent[] getUserEvents(java.util.Calendar c1,
		java.util.Calendar c2) throws RemoteException {
    	// Returns null, not an empty array.
    	return null;
	}

	@Override
	public UserEventManager getUserEventManager() throws RemoteException {
		return null;
	}

	/**
	 * Return the size of the internal event buffer.
	 * Used for statistics.
	 * 
	 * @return event buffer size
	 */
	public int getBufferSize() {
		return toSend.size();
	}

	/**
	 * Return the number of registered event monitors.
	 * Used for statistics.
	 * 
	 * @return the number of registered monitors
	 */
	public int getNumberOfMonitors() {
		return eventMonitorsInfo.size();
	}

    /**
     * A task that sends events to registered event monitors.
     */
    class SendEventsTask extends SchedulableTask {

		private long execTime;

        /**
         * Default constructor.
         */
        public SendEventsTask() {
        	execTime = System.currentTimeMillis() + 5000;
        }

		@Override
        public void execute() {
    		List<String> failedMonitors = new LinkedList<String>();
    		// Lock order is monitors then buffer; handleEvent takes only the buffer lock, so the
    		// two cannot deadlock.
    		synchronized (eventMonitorsInfo) {
    			Event [] events;
    			synchronized (toSend) {
    				events = new Event[toSend.size()];
    				toSend.toArray(events);
    				// Snapshot and clear happen under one lock, so each event is delivered in
    				// exactly one run.
    				toSend.clear();
    			}
    			for (String monitorKey : eventMonitorsInfo.keySet()) {
    				LocalEventMonitorInfo info =
						eventMonitorsInfo.get(monitorKey);
					if (info != null) { // should not happen
			    		// Each monitor gets its own copy, as its filter
			    		// nulls out the discarded events
		    			Event [] eventCopy = new Event[events.length];
		    			System.arraycopy(events, 0, eventCopy, 0, eventCopy.length);
		    			// Apply filter:
		    			boolean sendAny = false;
		    			for (int i = 0; i < eventCopy.length; i++) {
		    				if (info.getFilter().shallBeDiscarded(eventCopy[i])) {
		    					// The monitor receives the array with nulls where events were
		    					// discarded, keeping original positions.
		    					eventCopy[i] = null;
		    				} else {
		    					sendAny = true;
		    				}
		    			}
		    			// A monitor gets no call when the batch is empty or its filter discarded
		    			// everything.
		    			if (sendAny) {
					    	try {
			    				info.getMonitor().handle(eventCopy);
				    		} catch (Exception e) {
			    				if (!failedMonitors.contains(monitorKey)) {
			    					// Removed after the loop, since changing the key set while
			    					// iterating over it would throw
			    					// ConcurrentModificationException.
			    					failedMonitors.add(monitorKey);
			    				}
				    		}
		    			}
		    		}
    			}
    			eventMonitorsInfo.keySet().removeAll(failedMonitors);
    			// Later runs follow 1000 ms after each run ends.
    			execTime = System.currentTimeMillis() + 1000;
    		}
    	}

    	public long getNextPlannedExecTime() {
    		return execTime;
    	}
    }

}
