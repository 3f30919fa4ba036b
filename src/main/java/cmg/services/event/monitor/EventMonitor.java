package cmg.services.event.monitor;

import cmg.services.Event;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * These objects are used to receive events from the event subsystem.
 */
public interface EventMonitor extends Remote {
	/**
	 * This is the callback method used by the event subsystem to asynchronously
	 * inform the monitor of posted events.
	 * @param e a specific event
	 */
	public void handle(Event e) throws Exception;
	
	/**
	 * This is the callback method used by the event subsystem to asynchronously
     * inform event monitor(s) of posted events.
	 * @param events the array of events to handle
	 */
	public abstract void handle(Event[] events) throws RemoteException;
}
