package cmg.util.expirywatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * A thread that expires the watched objects when their expiry time is
 * reached
 */
public class ExpiryWatcher<E extends Expirable> extends Thread {

    /**
     * Collection of entries
     */
    private final NavigableSet<E> myEntries = new TreeSet<E>();

    /**
     * True if thread is running
     */
    private boolean isRunning = false;

    /**
     * Object used to synchronize for wait
     */
    private final Object mutex = new Object();

    /**
     * True if the thread was notified since it last waited; guarded by mutex
     */
    private boolean wakeUpPending = false;

    /**
     * Guarded by its own lock, separate from the entries, so listeners can be changed without
     * blocking add or remove.
     */
    private final List<ExpiryListener> myListeners = new ArrayList<ExpiryListener>();

    /**
     * Creates a new ExpiryWatcher with name "ExpiryWatcher"
     */
    public ExpiryWatcher() {
	super("ExpiryWatcher");
    }

    /**
     * Terminates the ExpiryWatcher. The thread clears its items when it
     * stops.
     */
    public void terminate() {
	// The loop tests the flag only after waking up, so notifyAll is needed to stop it promptly.
	isRunning = false;
	synchronized (mutex) {
	    wakeUpPending = true;
	    mutex.notifyAll();
	}
    }

    /**
     * Add a new listener that will be notified when an Expirable expires.
     * Listeners will be called in the order they were added. Exceptions thrown
     * by a listener are ignored.
     * 
     * @param listener
     */
    public void addListener(ExpiryListener listener) {
	synchronized (myListeners) {
	    myListeners.add(listener);
	}
    }

    /**
     * Removes an ExpiryListener previously added to this ExpiryWatcher
     * 
     * @param listener -
     *            ExpiryListerner that should be removed
     */
    public void removeListener(ExpiryListener listener) {
	synchronized (myListeners) {
	    myListeners.remove(listener);
	}
    }

    /**
     * Adds a new Expirable to the ExpiryWatcher
     * 
     * @param o -
     *            Expirable to be added
     */
    public boolean add(E o) {
	boolean retVal;
	synchronized (mutex) {
	    retVal = myEntries.add(o);
	    wakeUpPending = true;
	    // Wakes the thread so it can recompute its sleep time when a new entry expires sooner.
	    mutex.notifyAll();
	}
	return retVal;
    }

    /**
     * Removes an Expirable from the ExpiryWatcher
     * 
     * @param o -
     *            Expirable to be removed
     */
    public boolean remove(E o) {
	boolean retVal;
	synchronized (mutex) {
	    retVal = myEntries.remove(o);
	}
	return retVal;
    }

    /**
     * Returns the number of Expirables this ExpiryWatcher is watching
     * 
     */
    public int getSize() {
	// Not synchronized, so the size may be stale while the watcher thread runs.
	return myEntries.size();
    }

    private E getNext() {
	E retVal = null;
	synchronized (mutex) {
	    if (myEntries.size() > 0) {
		retVal = myEntries.first();
	    }
	}
	return retVal;
    }

    /**
     * Run method that gives life to the ExpiryWatcher
     */
    public void run() {
	isRunning = true;

	while (isRunning) {
	    long sleepTime;
	    // Expires everything due and returns how long to wait for the next entry; 0 means wait
	    // until notified.
	    sleepTime = checkCollection();

	    synchronized (mutex) {
		try {
		    if (wakeUpPending) {
			// A notification arrived while checking; check again without waiting.
		    } else if (sleepTime > 0) {
			mutex.wait(sleepTime);
		    } else {
			mutex.wait();
		    }
		} catch (InterruptedException e) {
		}
		wakeUpPending = false;
	    }
	}
	myEntries.clear();
    }

    /**
     * Expires all due Expirables and returns the time until the next one is
     * due, or 0 if there is none
     */
    private long checkCollection() {
	Expirable next;

	long time = System.currentTimeMillis();
	next = getNext();
	// An entry is due when its time is less than or equal to now, so ones with equal times expire
	// in the same pass.
	while (next != null && next.getExpiryTime().getTimeStamp() <= time) {
	    // The entry is removed before expire() and the listeners run, so it cannot be handled
	    // twice.
	    remove((E) next);
	    next.expire();

	    synchronized (myListeners) {
		for (ExpiryListener l : myListeners) {
		    try {
			// A failing listener does not stop later listeners or the watcher thread.
			l.expires(next);
		    } catch (Throwable t) {
		    }
		}
	    }
	    next = getNext();
	}

	// Example: next due at 1500 with now at 1000 gives a wait of 500 ms.
	return (next != null) ? next.getExpiryTime().getTimeStamp() - time : 0;
    }
}
