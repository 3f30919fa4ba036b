/*
 * Periodically asks the event manager for its channels and destroys each one whose isAlive is
 * false. The next run is planned 5000 ms after the current one ends.
 */
package cmg.services.event.channel;

import cmg.logging.LoggerFactory;
import cmg.services.SchedulableTask;
import cmg.services.event.AbstractEventManager;

import java.rmi.RemoteException;
import java.util.logging.Level;

public class EventChannelWatcher extends SchedulableTask {

	private static final String LOGGER_NAME = "module.Event Management.Event Manager";

	private static final long INTERVAL = 5000;

	private final AbstractEventManager manager;
	private long execTime;

	public EventChannelWatcher(AbstractEventManager manager) {
		super();
		this.manager = manager;
		execTime = System.currentTimeMillis() + INTERVAL;
	}

	public void execute() {
		try {
			for (EventChannel channel : manager.listChannels()) {
				// A RemoteException from any channel or from the manager stops the loop, leaving
				// later channels unchecked until the next run.
				if (!channel.isAlive()) {
					manager.destroyChannel(channel);
				}
			}
		} catch (RemoteException e) {
			LoggerFactory.createLogger(LOGGER_NAME).log(Level.WARNING, "Problem with reaching the manager", e);
		}
		execTime = System.currentTimeMillis() + INTERVAL;
	}


	public long getNextPlannedExecTime() {
		return execTime;
	}

}
