/*
 * Bridges the event service to CommunicationTrigger. On construction it registers itself with a
 * filter that lets only NotificationEvent through. It then passes each event's source and id to
 * notificationReceived. If registration fails, the error is logged and the monitor never receives
 * events.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import cmg.services.Event;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;

import java.rmi.RemoteException;
import java.util.logging.Level;

public class NotificationEventMonitor implements EventMonitor {
	
	private final CommunicationTrigger myTrigger;
	
	public NotificationEventMonitor(CommunicationTrigger trigger) {
		myTrigger = trigger;
		try {
			Services.register(this, new EventFilter() {

				private static final long serialVersionUID = -1971801416633803845L;

				@Override
				public boolean shallBeDiscarded(Event event) {
					// Every other event type is discarded before it reaches handle.
					if(event instanceof NotificationEvent) {
						return false;
					}
					return true;
				}
				
			}, false);
		} catch (ServiceNotAvailableException e) {
			myTrigger.getLogger().log(Level.SEVERE, "Failed to register event monitor", e);
		}
	}

	@Override
	public void handle(Event[] events) throws RemoteException {
		for (int i = 0; i < events.length; i++) {
		    // Null slots in the batch are skipped.
		    if(events[i] != null) {
		        handle(events[i]);
		    }
		}
	}

	@Override
	public void handle(Event event) {
		// A null source is skipped because notificationReceived would pass it to a StringBuilder
		// constructor, which throws.
		if(event instanceof NotificationEvent && event.getSource() != null) {
			myTrigger.notificationReceived(event.getSource(), ((NotificationEvent) event).getNotificationId());
		}
	}
}
