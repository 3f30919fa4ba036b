/*
 * Issues request IDs and tracks requests that are waiting for a business-logic reply. The counter
 * and the pending table are static, so every handler shares them, whatever its port. The servlet
 * adds a request here and then calls sendRequest, which starts the transaction with an event
 * tagged by that ID. The response engine later looks the request up by the ID and removes it.
 */
package cmg.stdapp.http.server;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.mapevent.MapEvent;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  This class provides 
 * an encapsulation for the HTTP Sessions, mainly ongoing ones.
 * The SessionId is integer and is generated incrementally.
 */

public class HttpSessionHandler {

	/**
	 * Wraps from Integer.MAX_VALUE to 0 before the increment, so IDs run from 1 to MAX_VALUE and
	 * then restart at 1.
	 */
	private static int sessionID=0;
	
	private Logger myLogger;
	
	private static Hashtable<Integer, HttpRequestSession> pendingSessionRequests = new Hashtable<Integer, HttpRequestSession>();
	
	public HttpSessionHandler(Logger myLogger) {
		this.myLogger=myLogger;
	}

	public  HttpRequestSession getPendingRequest(Integer myID) {
		try {
			// A null ID makes Hashtable throw NullPointerException, which the catch turns into a
			// null result.
			if (pendingSessionRequests.containsKey(myID)) {
				return pendingSessionRequests.get(myID);
			} else {
				return null;
			}
		} catch (Exception e) {
			if(myLogger.isLoggable(Level.FINER))
				myLogger.finer("Pending sessions did not contain key "+ myID );
			return null;
		}
	}

	/**
	 * Synchronized on the class, as the counter is static and shared by handlers for all ports.
	 */
	synchronized public Integer getSessionID() {
		// The method lock is per instance, so the class lock is what serializes the shared
		// counter.
		synchronized (HttpSessionHandler.class) {
			if (sessionID == Integer.MAX_VALUE) {
				sessionID=0;
			}
			sessionID++;
			return sessionID;
		}
	}

	public void addSessionPendingRequest(HttpRequestSession request) {
		Integer myID = request.getSessionID();
		try {
			// A duplicate ID replaces the earlier entry, and only a log line records it.
			if (pendingSessionRequests.containsKey(myID)) {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("A request with id " + myID + " already exists. This will replace the existing one.");
			}
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Failed to put pending request " + ((myID==null)?"null":""+myID.intValue()) + " in container. ", e);
			return;
		}
		try {
			pendingSessionRequests.put(myID, request);
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Failed to put pending request " + ((myID==null)?"null":""+myID.intValue()) + " in container.", e);
		}
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Added session " + request.getSessionID() + " to sessionHandler. Number of sessions: " + pendingSessionRequests.size());
	}

	/* 
	 * Removes the request session for the given session id.
	 */
	public void removePendingRequest(Integer wSessionID) {
		pendingSessionRequests.remove(wSessionID);		
	}
		
	public synchronized boolean sendRequest(HttpRequest session, MasterTransaction trans) {
		try{
			MapEvent event = trans.getTransactionInitiator().getActivity().getEventFactory()
			.createEvent();
			// The reply event must carry HTTPSessionID back for the response engine to find this
			// request.
			event.setParameterContainer(session.parameters);
			event.addParameter("HTTPSessionID", session.getSessionID() );
			trans.begin(event);
	    	return true;
        }catch (Exception e1) {
        	myLogger.log(Level.SEVERE, "Failed to begin transaction in Http frontend", e1);
        	return false;
		}
	}
}
