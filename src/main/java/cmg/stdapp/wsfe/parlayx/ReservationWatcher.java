package cmg.stdapp.wsfe.parlayx;

import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will monitor the lifetime of unused reservations. 
 * Reservations are added to a tree keyed by their reservation key.
 * The thread that runs this class checks the first reservation in the tree;
 * when it is about to time out it is removed from the tree and handed to
 * the ParlayX session handler for removal.
 *
 */
public final class ReservationWatcher implements Runnable
{

	/**
	 * This hash holds unused reservations, mapped by their key.
	 */
	private final Map<String, SortableReservation> unUsedReservations;

	/**
	 * Tree of reservations, ordered by their key
	 */
	private final TreeMap<String, SortableReservation> tree;
	
	private boolean shallStop;
	
	private Thread runThread;
	
	private final static String NAME = "ReservationWatcher";
	
	private final Logger myLogger;
	
	/**
	 * The logger is used by run to report timeouts at FINER level; it must be non-null before
	 * start is called.
	 */
	public ReservationWatcher(Logger logger) 
	{
		tree = new TreeMap<String, SortableReservation>();
		unUsedReservations = new Hashtable<String, SortableReservation>();
		
		// Make defensive init
		ParlayXSessionHandler.getInstance();
		myLogger = logger;
	}
	
	/**
	 * The flag is cleared only after the thread has started, so a stop requested before start
	 * returns is overwritten.
	 */
	public void start() 
	{
		runThread = new Thread(this, NAME);
		runThread.start();
		
		shallStop = false;
	}
	
	/**
	 * Reservations with a null key are ignored, since neither the hash nor the tree can index
	 * them.
	 */
	public void add(SortableReservation r) 
	{
		if(r.getKey() != null) {	
			unUsedReservations.put(r.getKey(), r);
			synchronized (tree) {
				tree.put(r.getKey(), r);
			}
		}
	}
	
	/**
	 * Only the tree entry is dropped; the entry in the unused hash stays until remove(String) is
	 * called with its key.
	 */
	public void remove(SortableReservation r) 
	{
		// The tree is keyed by the reservation key
		if(r.getKey() == null) {
			return;
		}
		synchronized (tree) {
			tree.remove(r.getKey());
		}
	}
	
	/**
	 * A key unknown to the hash returns early, so the tree is left untouched even if it holds that
	 * key.
	 */
	public void remove(String key) 
	{
		SortableReservation r = unUsedReservations.remove(key);
		if(r == null) {
			return;
		}
		synchronized (tree) {
			tree.remove(r.getKey());
		}
	}
	
	/**
	 * Waits in 200 ms steps until the run thread has terminated, then clears the tree and forgets
	 * the thread.
	 */
	public void stopRunning() 
	{
		shallStop = true;
		// Let it terminate
		while(runThread != null && runThread.isAlive()) {
			// notify is called while holding the tree monitor.
			synchronized (tree) {
				tree.notify();
			}
			try {
				Thread.sleep(200);
			}
			catch(InterruptedException ie) {}
		}
		
		// Clear all elements
		clear();
		runThread = null;
	}
	
	/**
	 * Only the tree is cleared; the unused hash keeps its entries.
	 */
	public void clear() 
	{
		synchronized (tree) {
			tree.clear();
		}
	}
	
	/**
	 * When running the thread will wakeup every second and check if the first 
	 * reservation in the tree is about to time out. If so, it is removed from the
	 * tree and from the session handler; a timeout is logged when the session handler
	 * removed it, else it is removed from this watcher.
	 */
	public void run() 
	{
		// The tree is ordered by key, so the first entry is the smallest key, not the earliest end
		// time.
		SortableReservation sr;
		
		while(!shallStop) {
			try {
				// firstKey throws NoSuchElementException on an empty tree; that case polls again
				// after 500 ms.
				synchronized (tree) {
					sr = tree.get(tree.firstKey());
				}
			}
			catch(NoSuchElementException nsee) {
				try {
					Thread.sleep(500);
				}
				catch(InterruptedException ie) {}
				continue;
			}
			
			// Check if we should sleep more
			if(sr.getEndTime() - System.currentTimeMillis() > 500) {
				try {
					Thread.sleep(1000);
				}
				catch(InterruptedException ie) {}
				continue;
			}
			
			// Remove from the tree before handling it
			String reservationKey = sr.getKey();
			// Removed first so the same key is not picked up again on the next pass whatever the
			// session handler returns.
			synchronized (tree) {
				tree.remove(reservationKey);
			}
			
			// Ok, here, this reservation should be checked
			if(ParlayXSessionHandler.removeReservation(reservationKey)) {
				if(myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Reservation with id " + reservationKey + " timed out.");
				}
			}
			else {
				remove(reservationKey);
			}
		}
	}
}
