/*
 * Delivers batches of events queued for one monitor. run loops while the event manager reports the
 * monitor as registered, takes a batch from the queue and hands it to the monitor. A batch whose
 * delivery fails is kept and retried after a delay. A second failure in a row unregisters the
 * monitor, and the loop stops once isRegistered returns false.
 */
package cmg.services.event;

import cmg.services.Event;
import cmg.services.event.monitor.EventMonitor;

import java.rmi.RemoteException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

class EventSender implements Runnable {
	private final LinkedBlockingQueue<Event[]> queue;

	private final EventMonitor monitor;

	/**
	 * With 1, the first failure schedules one retry and a second consecutive failure unregisters
	 * the monitor.
	 */
	private final static int MAX_RETRIES = 1;

	private final long retryDelay;

	/**
	 * Seconds. poll returns null after this long with nothing queued, so registration is rechecked
	 * at least this often.
	 */
	private final static int MAX_POLL_TIME = 300;

	private final EventManager eventManager;

	public EventSender(EventManager eventManager, EventMonitor monitor,
			LinkedBlockingQueue<Event[]> queue) {
		this.eventManager = eventManager;
		this.monitor = monitor;
		this.queue = queue;

		long delay;
		// In milliseconds. If the property is absent, Long.parseLong(null) also throws
		// NumberFormatException, so the 2000 ms default applies.
		try {
			delay = Long.parseLong(System
					.getProperty("cmg.system.EventSender.RETRY_DELAY"));
		} catch (NumberFormatException ignored) {
			delay = 2000;
		}
		retryDelay = delay;
	}

	@Override
	public void run() {

		Event[] events = null;

		long wait = 0;
		int retries = 0;
		try {
			while (eventManager.isRegistered(monitor)) {
				boolean success = true;
				try {
					// wait is 0 after a success and retryDelay after a failure.
					Thread.sleep(wait);
					// A failed batch stays in events, so the retry resends it instead of polling a
					// new one.
					if (events == null) {
						events = queue.poll(MAX_POLL_TIME, TimeUnit.SECONDS);
					}
					if (events != null) {
						monitor.handle(events);
						events = null;
					}
				} catch (InterruptedException e) {
					if (AbstractEventManager.LOGGER.isLoggable(Level.FINER))
						AbstractEventManager.LOGGER.finer("EventSender: Error while trying to sending an event to "
								+ monitor.toString()
								+ ": "
								+ exceptionMessage(e));
					success = false;
				} catch (RemoteException e) {
					if (AbstractEventManager.LOGGER.isLoggable(Level.FINER))
						AbstractEventManager.LOGGER.finer("EventSender: Error while trying to sending an event to "
								+ monitor.toString()
								+ ": "
								+ exceptionMessage(e));
					success = false;
				} catch (RuntimeException e) {
					if (AbstractEventManager.LOGGER.isLoggable(Level.FINER))
						AbstractEventManager.LOGGER.finer("EventSender: Error while trying to sending an event to "
								+ monitor.toString()
								+ ": "
								+ exceptionMessage(e));
					success = false;
				} catch (Exception e) {
					AbstractEventManager.LOGGER.warning("EventSender: Got " + e
							+ " while trying to send events to "
							+ monitor.toString());
					success = false;
				}
				// Example with the default delay: the first failure sets retries to 1 and waits
				// 2000 ms; a second failure makes retries 2, which exceeds 1 and unregisters the
				// monitor; any success resets both.
				if (!success) {
					retries++;
					if (retries > MAX_RETRIES) {
						AbstractEventManager.LOGGER.warning("EventSender: Too many retries - unregistering monitor "
								+ monitor.toString());
						eventManager.unregister(monitor);
					} else {
						if (AbstractEventManager.LOGGER.isLoggable(Level.FINER))
							AbstractEventManager.LOGGER.finer("EventSender: Retrying in "
									+ (retryDelay / 1000) + " seconds...");
						wait = retryDelay;
					}
				} else {
					wait = 0;
					retries = 0;
				}
			}
		} catch (RemoteException e) {
			AbstractEventManager.LOGGER.log(Level.SEVERE, "Problem with ", e);
		}
	}

	/**
	 * Lists stack frames in reverse array order, from the outermost caller down to where the
	 * exception arose. A line number is added only when it is not negative.
	 */
	private String exceptionMessage(final Exception e) {
		final StringBuilder sb = new StringBuilder("### Error ###\n");
		sb.append("Exception: ");
		sb.append(e.getMessage());
		sb.append(" at\n");
		final StackTraceElement[] ste = e.getStackTrace();
		for (int i = ste.length; i > 0; i--) {
			final StackTraceElement line = ste[i - 1];
			sb.append(line.getClassName()).append(" ");
			sb.append(line.getMethodName());
			if (line.getLineNumber() > -1) {
				sb.append(" line ").append(line.getLineNumber());
			}
			sb.append("\n");
		}
		return sb.toString();
	}

}
