package cmg.services.event.monitor;

import cmg.logging.LoggerFactory;
import cmg.services.Event;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is an implementation class for event monitors.
 */
public abstract class EventMonitorImpl extends UnicastRemoteObject implements EventMonitor {
	private static final long serialVersionUID = 1624540737119094510L;

	private static final String LOGGER_NAME = "module.Event Management.EventMonitor";

	/**
	 * This is the constructor.
	 * @param port the TCP port (or 0 for anonymous)
	 * @throws RemoteException if the monitor cannot be exported on the specified port
	 */
	public EventMonitorImpl(int port) throws RemoteException {	
		super(port);		
	}

	/**
	 * This is the implementation of the handle() method.
	 * @param events an array of Events to handle
	 */
	public final void handle(Event[] events) {
		// A null entry is skipped, and an exception from one event is only logged, so the
		// remaining events in the array are still handled. A null array throws.
		for (Event event : events) {
			try {
				if (null == event) continue;
				handle(event);
			} catch (Exception e) {
				Logger logger = LoggerFactory.createLogger(LOGGER_NAME);
				
				logger.log(Level.SEVERE, "Caught exception while trying to handle event", e);
			}
		}
	}
}
