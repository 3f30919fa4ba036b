/*
 * Keeps pending reservations as id-to-expiry entries in a concurrent map and runs a background
 * thread that drops expired ones, both locally and at the server via removeReservation. Other
 * threads add and remove entries while the loop scans the same map, which also feeds the
 * management getters. start launches the thread and registers the MBean; stopRunning ends the
 * loop, empties the map and unregisters it.
 */
package cmg.stdapp.nokia_iacc;

import cmg.component.jmx.Agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watches the Reservation timeout for a Reservation associated with a
 * conversation.
 * 
 * 
 */
public final class ReservationWatcher implements Runnable, ReservationWatcherMBean {

    // Fields -----------------------------------------------------------------
    private final ConcurrentMap<String, Long /* Reservation Timeout */> pendingReservations 
    		= new ConcurrentHashMap<String, Long>();

    /**
     * Volatile so that a false written by stopRunning on another thread is seen by the loop at its
     * next check.
     */
    private volatile boolean shallRun = false;

    private static final String NAME = "ReservationWatcher";

    private final Nokia_IACC_ServerImpl myServer;

    private final Logger myLogger;

    /**
     * Upper bound, in milliseconds, on how long the loop sleeps between scans.
     */
    private final long reservationLifetime;

    
    
    // Constructor ------------------------------------------------------------
    public ReservationWatcher(Nokia_IACC_ServerImpl server, Logger logger,
            long reservationLifetime) {
        this.myServer = server;
        this.myLogger = logger;
        this.reservationLifetime = reservationLifetime;
    }

    // Methods ----------------------------------------------------------------
    public void start() {
        new Thread(this, NAME).start();
        // This object name must match the one given to unregisterComponentMonitoring in
        // stopRunning.
        Agent.registerComponentMonitoring("Activities:type=Nokia_IACC,name="
                + NAME, this);
        myLogger.finer("Reservation watcher thread started.");
    }

    public void add(String id, long timeout) {
        // The value is an absolute expiry in epoch milliseconds, since run compares it with
        // currentTimeMillis; adding an existing id replaces its expiry.
        pendingReservations.put(id, timeout);
    }

    public void remove(String id) {
        // The guard matters because ConcurrentHashMap rejects a null key with a
        // NullPointerException.
        if (null == id) {
            return;
        }

        try {
            pendingReservations.remove(id);
        } catch (ClassCastException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER,"Tried to remove a session: " + id
                        + " but it resulted in a ClassCastException. \n"
                        + e.getMessage(), e);
            }
        }
    }

    public void stopRunning() {
        shallRun = false;
        // The run loop ends on its next pass without removing any more entries, so the
        // reservations still pending are dropped here rather than waited for.
        clear();
        Agent.unregisterComponentMonitoring("Activities:type=Nokia_IACC,name="
                + NAME);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Reservation wathcer thread stopped.");
        }
    }

    
    public void clear() {
        pendingReservations.clear();
    }

    
    /**
     * Loop that removes expired reservations, both here and at the server,
     * then sleeps until the next reservation expires, at most for the
     * reservation lifetime. Runs until stopRunning() is called.
     */
    @Override
	public void run() {
        
    	shallRun = true;

        while (shallRun) {

            long timeout = this.reservationLifetime;

            long ct = System.currentTimeMillis();
            for (Map.Entry<String, Long> res : pendingReservations.entrySet()) {
                if (null == res) {
                    continue;
                }
                if (ct > res.getValue()) {
                    pendingReservations.remove(res.getKey());
                    // The local entry is already gone whether or not the server reports removing
                    // it; only the log line depends on that result.
                    if (myServer.removeReservation(res.getKey())) {
                        myLogger.finer("Reservation with id " + res.getKey()
                                + " timed out.");
                    }
                } else if (timeout > (res.getValue() - ct)) {
                    // Shrinks the sleep to the nearest pending expiry: with a lifetime of 10000
                    // and entries due in 3000 and 7000 ms, the loop sleeps 3000.
                    timeout = (res.getValue() - ct);
                }
            }

            try {
                Thread.sleep(timeout);
            } catch (InterruptedException ie) {
                // An interrupt only cuts the sleep short; the loop carries on unless shallRun has
                // been cleared.
                myLogger.log(Level.FINER, "Interrupted while waiting for "
                        + "reservation timeout", ie);
            }
        }
    }

    
    @Override
	public int getNumberOfReservations() {
        return pendingReservations.size();
    }

    
    @Override
	public long getSessionTimeLeft(String conversationId) {
        Long res = pendingReservations.get(conversationId);
        if (null != res) {
            // Integer division truncates toward zero, so 2999 ms left gives 2 seconds.
            return ((res - System.currentTimeMillis()) / 1000);
        }

        return -1;
    }

}
