/*
 * Reacts to peer lifecycle events from the Diameter stack by keeping an alarm flag per peer URI
 * and sending DIAM_CHARGING_BACK_CONN_ERROR and DIAM_CHARGING_BACK_CONN_CEASE notifications.
 * peerAdded must run first for a URI, because the alarm checks only act on URIs present in
 * connectionAlarmMap; peerRemoved drops the entry again. The flag lets each disconnect raise one
 * alarm and the next connect cease it, rather than repeating them. A disconnect with cause 1 also
 * schedules a reconnection through the stack on a background thread.
 */
package cmg.stdapp.diameter.backend;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.stdapp.diameter.common.TracingUtil;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.PeerConnectionListener;

import java.net.URISyntaxException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PeerConnectionHandler implements PeerConnectionListener {

    private Logger myLogger;

    private boolean connectionAlarmRaised;

    /**
     * Per-URI alarm flag, TRUE while an error notification is outstanding for that peer.
     */
    private HashMap<String, Boolean> connectionAlarmMap = new HashMap<String, Boolean>();
    
    private DiameterStack myStack;
    
    private String activityName;
    
    /**
     * Runs the delayed reconnection tasks, so peerDisconnected returns without waiting.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    public PeerConnectionHandler(Logger theLogger, DiameterStack theStack, String activityName) {
        this.myLogger = theLogger;
        connectionAlarmRaised = false;
        this.myStack = theStack;
        this.activityName = activityName;
    }

    public void peerAdded(String theUri, boolean isStatic) {
        connectionAlarmMap.put(theUri, Boolean.FALSE);
        if (myLogger.isLoggable(Level.FINER)) {
            if (isStatic) {
                myLogger.finer("Peer Added : " + theUri + " which is a static known peer.");
            } else {
                myLogger.finer("Peer Added : " + theUri + " which is an unknwon peer.");
            }
        }
    }

    public void peerConnected(String theUri) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("PeerConnected : " + theUri);
        }
        // The notification source activityName:uri is the same one used for the error, so the
        // cease pairs with it; an unflagged or unknown URI sends nothing.
        if (connectionAlarmMap.containsKey(theUri) && connectionAlarmMap.get(theUri).booleanValue()) {
            // Cease the alarm once the connection is back up
            Services.notify(activityName + ":" + theUri,
                    NotificationId.getNotificationId("DIAM_CHARGING_BACK_CONN_CEASE"), "PeerConnected : " + theUri);
            connectionAlarmRaised = false;
            connectionAlarmMap.put(theUri, Boolean.FALSE);
        }

    }
    
    public void peerDisconnected(final String theUri, int cause, int subCause) {
        String disconnectionReason = TracingUtil.getDisconnectionReason(cause, subCause);
		String message = "Peer [" + theUri + "] disconnected. Cause :" + disconnectionReason;
		myLogger.severe(message);
		// Only a known URI whose flag is FALSE raises the alarm, so a second disconnect before a
		// reconnect is logged but not notified again.
		if (connectionAlarmMap.containsKey(theUri)
				&& !connectionAlarmMap.get(theUri).booleanValue()) {
			// Raise alarm when connection not up
			Services.notify(
				activityName + ":" + theUri,
				NotificationId.getNotificationId("DIAM_CHARGING_BACK_CONN_ERROR"),
				message);
			connectionAlarmRaised = true;
			connectionAlarmMap.put(theUri, Boolean.TRUE);
		}

        if (cause == 1) {
            int timeout = 10;
            try {
                // DPR_reconnect_timeout is given in seconds; a missing or non-numeric value makes
                // parseInt throw, and the default of 10 is kept.
                timeout = Integer.parseInt(System.getProperty("DPR_reconnect_timeout"));
                myLogger.log(Level.WARNING,"Using DPR reconnection timeout to " + timeout);
            } catch (Exception e) {
                // Missing or invalid property, keep the default timeout.
            }
            // Any negative value, not only -1, skips reinitiation, and 0 reconnects at once. With
            // -DDPR_reconnect_timeout=30 the task waits 30000 ms.
            if (timeout > -1) {
                myLogger.log(Level.WARNING,"Using DPR reconnection timeout to " + timeout + " this can be changed with -DDPR_reconnect_timeout=n where n is an integer value in seconds, or -1 to disable reinitiation.");
                final int finalTimeout = timeout;
                executor.execute(new Runnable() {
                    public void run() {
                        try {
                            // wait() needs the monitor of the object it is called on, which here
                            // is the Runnable itself; no other code holds that object, so the wait
                            // serves as a delay before reinitiateConnection.
                            synchronized (this) {
                                if (finalTimeout > 0) {
                                    wait(finalTimeout * 1000);
                                }
                                myStack.reinitiateConnection(theUri);
                            }
                            if (myLogger.isLoggable(Level.FINER)) {
                                myLogger.finer("Destination Peer [" + theUri + "]" + " has closed the connection. But we will try to " + "reinitiate the connection since we need to send our requests to it.");
                            }
                        } catch (URISyntaxException e) {
                            // Failures are only logged; nothing here schedules a further retry.
                            myLogger.log(Level.SEVERE, "URI not valid.[" + theUri + "] " + "Unable to reinitiate for reconnection. " + e.getMessage(), e);
                        } catch (UnknownServiceException e) {
                            myLogger.log(Level.SEVERE, "URI not valid.[" + theUri + "] " + "Unable to reinitiate for reconnection. " + e.getMessage(), e);
                        } catch (InterruptedException e) {
                            myLogger.log(Level.SEVERE, "Wait was interrupted [" + theUri + "] " + "Unable to reinitiate for reconnection. " + e.getMessage(), e);
                        }
                    }
                });
            }
        }
    }

    public void peerRemoved(String theUri) {
        connectionAlarmMap.remove(theUri);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Peer Removed : " + theUri);
        }
    }
}
