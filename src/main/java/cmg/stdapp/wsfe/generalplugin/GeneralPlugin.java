package cmg.stdapp.wsfe.generalplugin;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.AxisHandler;
import cmg.stdapp.wsfe.WebServicesMain;
import cmg.stdapp.wsfe.WebServicesMainProfile;
import cmg.stdapp.wsfe.WebServicesPlugin;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plugin for every protocol that is not Parlay X: deploys the protocol's WSDD on Axis and hands
 * each answering event to the {@link RequestSession} waiting under its SOAP_sessionID.
 */
public class GeneralPlugin extends WebServicesPlugin {

	private final WebServicesMainProfile config;

	private final Logger myLogger;

	private final LinkedList<MapEvent> answers = new LinkedList<MapEvent>();

	private boolean shouldRun = true;

	private String deployFile;

	private String undeployFile;

	public GeneralPlugin(WebServicesMain parent, Logger logger) {
		this.myLogger = logger;
		// The parent's profile must be a WebServicesMainProfile, or this cast throws
		// ClassCastException.
		this.config = (WebServicesMainProfile) parent.getProfile();
	}

	@Override
	public synchronized void setWSDD(String deployFile, String undeployFile) {
		this.deployFile = deployFile;
		this.undeployFile = undeployFile;
	}

	@Override
	public synchronized void addEvent(MapEvent event) {
		answers.add(event);
		// Wakes the run loop, which waits on this same monitor.
		notify();
	}

	@Override
	public synchronized void run() {
		// Deployment happens on the run thread before any answer is handled. Because run holds
		// this monitor except while in wait, addEvent blocks while an answer is being processed.
		AxisHandler.deploy("", getPort(), deployFile);
		while (shouldRun) {
			try {
				if (answers.isEmpty()) {
					wait();
				}
			} catch (InterruptedException e) {
				myLogger.warning("General SOAP plugin interrupted. " + e);
			}
			// The queue is checked again because an interrupt or the notify from finish can wake
			// the loop with nothing queued.
			if (!answers.isEmpty()) {
				processAnswer(answers.removeFirst());
			}
		}
	}

	private void processAnswer(MapEvent event) {
		Object id = event.getParameter("SOAP_sessionID");
		RequestSession session;
		try {
			// A missing or non-numeric id gives no session, so the event is logged and dropped.
			session = (id == null) ? null : SessionHandler.getPendingRequest(Integer.valueOf(id.toString()));
		} catch (NumberFormatException e) {
			session = null;
		}
		if (session == null) {
			myLogger.warning("Got response but no session waiting, Event = " + event);
			return;
		}
		// sendAndWait waits on the session's monitor, so this lock is needed for notify.
		synchronized (session) {
			session.setResponse(event);
			// State 1 ends the wait loop in sendAndWait.
			session.setState((short) 1);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Notify thread on session : " + session.getSessionID());
			}
			session.notify();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public synchronized void finish() {
		try {
			// An undeploy failure is only logged, and shutdown still clears shouldRun.
			AxisHandler.undeploy("", getPort(), undeployFile);
		} catch (Exception ex) {
			myLogger.warning("Failed to undeploy general web service. " + ex);
		}
		shouldRun = false;
		notify();
	}

	/**
	 * The configured Axis port; 8080 when it is not a number (as for Parlay X).
	 */
	private int getPort() {
		try {
			return Integer.parseInt(config.axisPort.getValueAsString());
		} catch (NumberFormatException e) {
			myLogger.warning("Port not configured as int. Using port 8080 as default.");
			return 8080;
		}
	}
}
