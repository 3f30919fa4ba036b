package cmg.stdapp.wsfe.parlayx;

import cmg.services.ActivityImpl;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.RequestDispatcher;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;

import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class for holding ParlayX paralell requests. The pendingSessionRequests
 * Hashtable is the main container for running requests
 *
 *
 */
public class ParlayXSessionHandler {

	/**
	 * Instance field of the singleton, so ids are unique only while the single instance is used.
	 */
	private int sessionID;
    /**
     * In seconds; it is multiplied by 1000 for the absolute timeout in milliseconds.
     */
    private static final long reservationLength = 300L;
    private static ParlayXSessionHandler sessionHandler = null;
    private static String protID = null;
    private static final RequestDispatcher plyXDispatcher =
	RequestDispatcher.getInstance();
    private static Logger myLogger;

    public static void setProtocolID(String id) {
	protID = id;
    }

    public static void setLogger(Logger logger) {
	myLogger = logger;
    }

    public static String getProtocolID() {
	return protID;
    }

    public static ParlayXSessionHandler getInstance() {
	if (sessionHandler == null) {
	    sessionHandler = new ParlayXSessionHandler();
	}
	return sessionHandler;
    }

    /**
     * Also overwrites the static protocol id on every call, even when the instance already exists.
     */
    public static ParlayXSessionHandler getInstance(String protocolID) {
		if (sessionHandler == null) {
		    sessionHandler = new ParlayXSessionHandler();
		}
		protID = protocolID;
		return sessionHandler;
    }

    private ParlayXSessionHandler() {
    }

    /**
     * Does nothing; the logger is set through setLogger.
     *
     * @param parent
     */
    public void setParent(ActivityImpl parent) {
    }

    /**
     * Container for all pending requests. Sessions get removed when the request
     * receives its response.
     */
    private final static Map<Integer, ParlayXSession> pendingSessionRequests =
	    new Hashtable();

    /**
     * Active reservations get put in a map with reservation ID as
     * key. When receiving a second request with the same ID (during charge or
     * release operation) the session can easily be retrieved from this
     * map.
     */
    protected final static Map<String, ParlayXSession> activeReservations =
		new Hashtable();
    
    /**
     * Returns null for unknown ids, and logs the existing keys at FINER to help trace mismatches.
     */
    public static ParlayXSession getPendingSession(Integer sessionID) {
		if (pendingSessionRequests.containsKey(sessionID)) {
		    return pendingSessionRequests.get(sessionID);
		} else {
		    if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("pendingSessions contains the following keys: "
				+ pendingSessionRequests.keySet().toString());
		    }
		}
		return null;
    }
	    
    /**
     * Sends a ParlayX request the the RequestDispatcher
     * 
     * @param req
     * @param me
     */
    public static void sendRequest(ParlayXRequest req,
	  MapEvent me) {	
		   // Without a protocol id nothing is sent, so the session waits with no response.
		   if(null != protID) {
			me.addParameter("WsID",protID);
				plyXDispatcher.sendParlayXRequest(req,me);
		   } else {
			   myLogger.warning("No matching Web Service deployed.");
		   }
    }

    /**
     * Look up an active session based on its reservationID.
     *
     * @param reservationID
     * @return a session or null
     */
    public static ParlayXSession getActiveReservationSession(
	    String reservationID) {
	ParlayXSession session = null;
	// Resets the state to 0 on every lookup hit, marking the session as pending again.
	if ((session = activeReservations.get(reservationID)) != null) {
	    session.setState((short) 0);
	}
	return session;
    }

    /**
     * Add a session to the active reservations container. The session must
     * contain a reservationID and a reservation time.
     *
     * @param session
     */
    public static void addParlayXReservationSession(
	    ParlayXSession session) {
			try {
			    String id = session.getReservationID();
			    // Example: now + 300 * 1000, giving a 5 minute expiry.
			    session.setTimeout(System.currentTimeMillis() + reservationLength * 1000);
			    session.setState((short) 0);
			    // A null reservation id makes the Hashtable throw; this is caught below and the
			    // session is not stored.
			    activeReservations.put(id, session);
			    if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer(
					"Added reservation session " + session.getSessionID() + " to session container. "
					+ "Number of sessions: " + activeReservations.size());
			    }
			} catch (Exception e) {
			    myLogger.log(Level.WARNING, "Failed to put session in session (reservations) container. ", e);
			}
	    }

		/**
		 * Adds a session to the pending session container
		 * @param session
		 */
	    public static void addSessionPendingRequest(ParlayXSession session) {
		Integer id = session.getSessionID();

		// Duplicate ids replace the existing entry after a warning.
		if (pendingSessionRequests.containsKey(id)) {
			if (myLogger.isLoggable(Level.WARNING)) {
				myLogger.warning("A session with id " + id + " already exists. This will replace the existing one.");
			}
		}
		try {
			pendingSessionRequests.put(id, session);
		} catch (NullPointerException np) {
			myLogger.warning("Failed to put session " + id + " in container. " + np);
		}
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Added session " + session.getSessionID() + " to sessionHandler. Number of sessions: " + pendingSessionRequests.size());
		}
	}

    /**
     * Removes a session from the pending requests container
     * 
     * @param sessionID
     */
    public static void removeSessionPendingRequest(Object sessionID) {
	try {
	    pendingSessionRequests.remove(sessionID);
	} catch (NullPointerException np) {
	    myLogger.warning("Failed to remove session " + sessionID.toString()
		    + " from pending sessions. Didn't exist. " + np);
	    // Dump all pending sessions
	    StringBuilder sb = new StringBuilder();
	    // Calls get with an int index on an Integer-keyed map.
	    for (int i = 0; i < pendingSessionRequests.size(); i++) {
		sb.append(pendingSessionRequests.get(i).getSessionID()).append(';');
	    }
	    if (myLogger.isLoggable(Level.FINER)) {
		myLogger.finer("The session container contained " + sb);
	    }
	}
    }

    /**
     * Removes a session from the active session container
     *
     * @param reservationID
     */
    public static void removeActiveReservation(String reservationID) {
	activeReservations.remove(reservationID);
    }

    /**
     * sessionID is used to ID requests in the system
     *
     * @return
     */
    public synchronized Integer getUniqueSessionID() {
	// Synchronized so concurrent session constructors get distinct ids. The first id is 1.
	return ++sessionID;
    }

    /**
     * Removes an active reservation.
     * @param reservationID
     * @return true if the reservation existed
     */
    public static boolean removeReservation(String reservationID) {
		// The Hashtable throws on a null key, so a null reservation id returns false.
		try {
		    if (!activeReservations.containsKey(reservationID)) {
			return false;
		    }
		    activeReservations.remove(reservationID);
		    return true;
		} catch (NullPointerException np) {
		    return false;
	    }
    }

    public void log(String message) {
	myLogger.warning(message);
    }
}
