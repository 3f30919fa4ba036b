/*
 * Runs a single consumer loop that takes response MapEvents queued by addEvent and matches each
 * one to its waiting ParlayXSession through the SOAP_sessionID parameter. It stores the translated
 * response on that session and wakes the thread blocked on it. For reserve operations it also
 * records the reservation ID and schedules its expiry in the ReservationWatcher. The queue and
 * shouldRun are guarded by this object's monitor, which addEvent, run and finish use to notify or
 * wait.
 */
package cmg.stdapp.wsfe.parlayx;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.AxisHandler;
import cmg.stdapp.wsfe.WebServicesMain;
import cmg.stdapp.wsfe.WebServicesMainProfile;
import cmg.stdapp.wsfe.WebServicesPlugin;
import cmg.stdapp.wsfe.parlayx.responses.ParlayXResponseFactory;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Main class for all parlayx version 1 and 2 requests. Processes the incoming
 * MapEvents, sets the sessionstates and issues notifies on sessions waiting for
 * responses.
 *
 */
public class ParlayX extends WebServicesPlugin {

    private final WebServicesMain parent;
    private final ParlayXSessionHandler handler;
    private boolean shouldRun = true;
    private final WebServicesMainProfile config_webservicesMain;
    private String deployFile;
    private String undeployFile;
    /**
     * Accessed only while holding this object's monitor: in addEvent, and in run through
     * getNextEvent.
     */
    private final LinkedList<MapEvent> requestQueue = new LinkedList();
    private final ReservationWatcher plyXresWatcher;
    /**
     * Overwritten by every getTimeout call and read by processAnswer right after that call.
     */
    private long reservationLifetime;
    private static final long defaultReservationLifetime = 60 * 1000; // 1 minute
    private Logger myLogger;

    @Override
    public synchronized void addEvent(MapEvent event) {
	requestQueue.add(event);
	notify();
    }

    /**
     * Callers must ensure the queue is non-empty, since removeFirst throws NoSuchElementException
     * on an empty list; run checks the size first.
     */
    private MapEvent getNextEvent() {
	return requestQueue.removeFirst();
    }

    @Override
    public synchronized void setWSDD(String deployFile,
								String undeployFile) {
	this.deployFile = deployFile;
	this.undeployFile = undeployFile;
    }

    /**
     * The parameter is in seconds: "30" gives 30000 ms and returns true, while a missing parameter
     * (toString on null throws) or "abc" gives the 60000 ms default and returns false.
     */
    private boolean getTimeout(MapEvent event) {
	String s;
	try {
	    s = event.getParameter(ParlayXConstants.PARAM_RESERVATION_TIMEOUT_STAMP).toString();
	} catch (Exception e) {
	    reservationLifetime = defaultReservationLifetime;
	    return false;
	}
	try {
	    reservationLifetime = Long.parseLong(s);
	    reservationLifetime *= 1000;
	    return true;
	} catch (NumberFormatException e) {
	    reservationLifetime = defaultReservationLifetime;
	    return false;
	}
    }


	/**
	 * Process a response on a session request.
	 *
	 * @param event
	 */
    private void processAnswer(MapEvent event) {
	if (event != null) {
	    ParlayXSession session;
	    try {
		// A missing or non-numeric SOAP_sessionID throws NullPointerException or
		// NumberFormatException, both RuntimeExceptions, so the event is logged and dropped.
		session =
		    ParlayXSessionHandler.getPendingSession(
		    Integer.valueOf(event.getParameter("SOAP_sessionID").toString()));
	    } catch (RuntimeException e) {
		myLogger.warning("Response without a valid SOAP_sessionID, Event = " + event + ". " + e);
		return;
	    }
	    if (session != null) {
		if (myLogger.isLoggable(Level.FINER)) {
		    myLogger.finer(
			    "Response on session " + session.getSessionID() + " processing...");
		}

		// Holding the session's lock is required for session.notify below, and the response and
		// state are set before the waiting thread can reacquire it.
		synchronized (session) {

		    // Translate to plyX response
		    session.setResponse(ParlayXResponseFactory.createResponse(event,myLogger));
		    // State 1 marks that a response has arrived; ParlayXSessionHandler sets state 0 when a
		    // session is reused or reserved.
		    session.setState((short) 1);

		    int op;
		    try {
			op = Integer.parseInt(event.getParameter(ParlayXConstants.PARAM_OPERATION).toString());
		    } catch (NumberFormatException ne) {
			myLogger.warning("ParlayX_Operation is not set in response for session " + session.getSessionID());
			return;
		    }

		    switch (op) {
			// Only operation codes 0, 1, 8 and 9 record a reservation; every other code goes
			// straight to default.
			case ParlayXConstants.OPERATION_RA_RESERVE_AMOUNT: // intentional
			case ParlayXConstants.OPERATION_RA_RESERVE_ADDITIONAL_AMOUNT:
			    // fall through
			case ParlayXConstants.OPERATION_RV_RESERVE_VOLUME:
			    // fall through
			case ParlayXConstants.OPERATION_RV_RESERVE_ADDITIONAL_VOLUME:
			    // Set reservation ID for the generated session
			    if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer(
					"Setting reservation id for reservation on session: " + session.getSessionID());
			    }
			    try {
				// A missing reservation ID parameter throws NullPointerException, which is caught
				// below, so the session's ID is set to null and no expiry is scheduled.
				String resID = String.valueOf(event.getParameter(ParlayXConstants.PARAM_RESERVATION_IDENTIFIER).toString());
				session.setReservationID(resID);
				if (!getTimeout(event)) {
				    if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(
						"No timeout specified for reservation on session "
						+ session.getSessionID() + ". Using default timeout of "
						+ reservationLifetime / 1000 + " " + "seconds.");
				    }
				}
				// Expiry is an absolute time: for example, ParlayX_ResLifetime "30" gives now +
				// 30000 ms.
				plyXresWatcher.add(new SortableReservation(System.currentTimeMillis() + reservationLifetime, resID));
			    } catch (NullPointerException iae) {
				myLogger.warning("MapEvent must contain parameter 'ParlayX_ReservationID' after a reservation.");
				session.setReservationID(null);
			    } catch (ClassCastException cce) {
				myLogger.warning("ClassCastException when setting reservation ID...");
				session.setReservationID(null);
			    } catch (Exception ex) {
				myLogger.warning("Unexpected exception when setting reservation ID..." + ex);
				session.setReservationID(null);
			    }

			default:
			    break;
		    }

		    if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Notify thread on session : " + session.getSessionID());
		    }
		    // Wake up the thread waiting for this session's response.
		    session.notify();
		    // Removed while still holding the lock, so a later response with the same ID is logged
		    // as having no waiting session.
		    ParlayXSessionHandler.removeSessionPendingRequest(session.getSessionID());
		}
	    } else {
		myLogger.warning(
			"Got response but no session waiting, Event = "
			+ event.toString());
	    }
	}
    }

    /**
     * Main run loop for ParlayX. Checks the request queue and processes the
     * incoming requests.
     *
     */
    @Override
    public synchronized void run() {
	// The web service is deployed before the loop starts, so responses can reach addEvent only
	// after this call.
	deploy(deployFile);
	// Main loop
	while (shouldRun) {
	    try {
		if (requestQueue.size() < 1) {
		    // wait releases the monitor so that addEvent can enqueue an event and notify this
		    // loop.
		    wait();
		}
	    } catch (InterruptedException e) {
		myLogger.warning("Parlay X interrupt... " + e);
	    }
	    // Checked again because a wake-up from finish, an interrupt or a spurious wake can leave
	    // the queue empty.
	    if (requestQueue.size() < 1) {
		continue;
	    }
	    processAnswer(getNextEvent());
	}
	if (myLogger.isLoggable(Level.FINER)) {
	    myLogger.finer("Stopping ParlayX engine...");
	}
    }

    /**
     * Clears shouldRun under this object's monitor and notifies, so a run loop blocked in wait
     * wakes and stops.
     */
    @Override
    public void finish() {
	// Stop the reservation watchdog
	plyXresWatcher.stopRunning();
	if (myLogger.isLoggable(Level.FINER)) {
	    myLogger.finer("Undeploying Parlay X web service.");
	}
	try {
	    undeploy(undeployFile);
	} catch (Exception ex) {
	    myLogger.warning("Failed to undeploy ParlayX. " + ex);
	}
	synchronized (this) {
	    // Set only after the watcher is stopped and the service is undeployed; the loop then ends
	    // at its next check of the flag.
	    shouldRun = false;
	    notify();
	}
    }

    public void deploy(String deployFile) {
	int port;
	try {
	    // Falls back to port 8080 when axisPort is not an integer, and undeploy does the same so
	    // both calls target the same port.
	    port = Integer.parseInt(
		    config_webservicesMain.axisPort.getValueAsString());
	} catch (NumberFormatException e) {
	    myLogger.warning(
		    "Port not configured as int. " + "Using port 8080 as default.");
	    port = 8080;
	}
	AxisHandler.deploy("", port, deployFile);
    }

    public void undeploy(String undeployFile) {
	int port;
	try {
	    port = Integer.parseInt(
		    config_webservicesMain.axisPort.getValueAsString());
	} catch (NumberFormatException e) {
	    myLogger.warning(
		    "Port not configured as int. " + "Using port 8080 as default.");
	    port = 8080;
	}
	AxisHandler.undeploy("", port, undeployFile);
    }


	/**
	 * Create a ParlayX instance and start its reservation watcher.
	 *
	 * @param wsMain
	 */
    public ParlayX(WebServicesMain wsMain) {
	parent = wsMain;
	// The logger must be taken from the parent before the watcher is created, because the watcher
	// is given this logger.
	myLogger = parent.getLocalLogger();
	handler = ParlayXSessionHandler.getInstance();
	handler.setParent(parent);
	config_webservicesMain = (WebServicesMainProfile) parent.getProfile();
	plyXresWatcher = new ReservationWatcher(myLogger);
	plyXresWatcher.start();
    }

    @Override
    public void pause() {
	// Stops only the reservation watcher; the run loop keeps processing responses.
	plyXresWatcher.stopRunning();
    }
}
