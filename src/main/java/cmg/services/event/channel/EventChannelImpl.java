/*
 * Holds events pushed to this monitor in an unbounded queue until a client pulls them with
 * consume, which blocks for the first event and then drains more. A volatile consuming flag and
 * the time consume was last entered together decide isAlive, which a periodic watcher uses to drop
 * abandoned channels.
 */
package cmg.services.event.channel;

import cmg.logging.LoggerFactory;
import cmg.services.Event;
import cmg.services.PortHandler;
import cmg.services.event.monitor.EventMonitorImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class EventChannelImpl extends EventMonitorImpl implements EventChannel, EventChannelImplMXBean {

	private static final long serialVersionUID = -5613556285203353362L;

	private final String identifier;

	private BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<Event>();

	/**
	 * Set on entry to consume. It stays 0 until the first call, so before then the elapsed time
	 * exceeds TIMEOUT and the channel reports not alive unless it is consuming.
	 */
	private final AtomicLong lastPoll = new AtomicLong();

	private static final long TIMEOUT = 15000;

	private volatile boolean consuming = false;
	
	private static final Logger LOGGER = LoggerFactory.createLogger(
			EventChannelFactory.LOGGER_NAME);


	/**
	 * Creates a new channel
	 * @param identifier the channel identifier
	 * @throws RemoteException
	 */
	public EventChannelImpl(String identifier) throws RemoteException  {
		super(PortHandler.getManager());
		this.identifier = identifier;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void handle(Event event) {
		if (!eventQueue.offer(event)) 
			LOGGER.severe("Event queue in channel full, event discarded " + 
					event.getClass().getSimpleName());
	}
	
	@Override
	public List<Event> consume() {
		List<Event> result = new ArrayList<Event>();
		try {
			consuming = true;
			lastPoll.set(System.currentTimeMillis());
			// take blocks until an event arrives; drainTo then adds at most 20 more, so one call
			// returns up to 21: with 30 queued it returns 21 and leaves 9.
			Event first = eventQueue.take();
			if (null != first) {
				result.add(first);
				eventQueue.drainTo(result, 20);
			}
		} catch (InterruptedException e) {
			return result;
		} finally {
			consuming = false;
		}
		return result;
	}
	
	@Override
	public boolean isAlive() throws RemoteException {
		// A client blocked in take counts as present however long it waits, so only an idle
		// channel times out after 15000 ms.
		if (consuming) return true;
		if (this.getTimeSinceLastPoll() > TIMEOUT) return false;
		return true;
	}

	public boolean isConsuming() {
		return consuming;
	}

	public int getQueueSize() {
		return eventQueue.size();
	}

	public long getTimeSinceLastPoll() {
		return System.currentTimeMillis() - lastPoll.get(); 
	}


}
