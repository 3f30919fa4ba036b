/*
 * Keeps a static registry of in-flight RequestSession objects keyed by Integer ID and hands out
 * IDs for them. It forwards GeneralRequest objects to the shared RequestDispatcher, tagged with
 * the protocol ID given to setProtocolID. All state is static, so the instance from getInstance
 * serves only the two logging helpers. setLogger must be called before any method that logs,
 * because myLogger is used without a null check.
 */
package cmg.stdapp.wsfe.generalplugin;

import cmg.stdapp.wsfe.RequestDispatcher;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton class to handle parallell WS messages for general protocols
 *
 * 
 */
public class SessionHandler {

	/**
	 * Last ID handed out by getSessionID; it starts at 0, so the first ID is 1.
	 */
	private static int sessionID;
	
	private static Hashtable<Integer,RequestSession> pendingSessionRequests = new Hashtable<Integer,RequestSession>();
	
	private static SessionHandler manager;
	
	private static RequestDispatcher dispatcher = RequestDispatcher.getInstance();
	
	/**
	 * Stays "" until setProtocolID is called, and is passed to the dispatcher with every request.
	 */
	private static String protID = "";
	
	private static Logger myLogger;

	public static SessionHandler getInstance(){
		if (manager == null){
			manager = new SessionHandler();
		}
		return manager;
	}

	public static void setProtocolID(String protocolID){
		protID = protocolID;
	}
	
	public static void setLogger(Logger ml){
		myLogger = ml;
	}
	
	public static Logger getLogger(){
		return myLogger;
	}
	
	/**
	 * Returns null when the ID is absent and also when the lookup throws (a Hashtable throws
	 * NullPointerException for a null key); only the second case logs a warning.
	 */
	public static RequestSession getPendingRequest(Integer sessionID){
		try{
			if (pendingSessionRequests.containsKey(sessionID)){
				return pendingSessionRequests.get(sessionID);
			}
			return null;
		} catch (Exception e){
			myLogger.warning("Pending sessions did not contain key " + sessionID);
		}
		return null;
	}
	
	/**
	 * At MAX_VALUE the counter resets to 0 and then increments to 1, so IDs cycle from 1 to
	 * MAX_VALUE and are never 0 or negative; synchronized keeps concurrent callers from getting
	 * the same value within a cycle.
	 */
	public static synchronized Integer getSessionID(){
		if (sessionID == Integer.MAX_VALUE){
			sessionID = 0;
		}
		sessionID++;
		return sessionID;
	}
	
	public static void addSessionPendingRequest(RequestSession requestSession){
		Integer id = requestSession.getSessionID();
		
		try{
			// A null id makes containsKey throw NullPointerException, which is caught so the
			// method returns without storing anything.
			if (pendingSessionRequests.containsKey(id)){
				myLogger.warning("A request with id " + id + " already exists. This will replace the existing one.");
			}
		}catch (NullPointerException e){
			myLogger.warning("Failed to put pending request " + id + " in container. ");
			return;
		}
		
		try{
			// A duplicate id replaces the earlier session, after the warning above.
			pendingSessionRequests.put(id, requestSession);
		}catch (NullPointerException np){
			myLogger.warning("Failed to put pending request " + id + " in container. ");
		}
		if (myLogger.isLoggable(Level.FINER)){
			myLogger.finer("Added session " + requestSession.getSessionID() + " to sessionHandler. Number of sessions: " + pendingSessionRequests.size());
		}
	}
	
	public static void removePendingRequest(Integer id){
		pendingSessionRequests.remove(id);
	}
	
	public static boolean sendRequest(GeneralRequest req){
		return dispatcher.sendRequest(req,protID);
	}
	
	public void logError(String errmessage){
		myLogger.severe(errmessage);
	}
	
	public void logFiner(String finertext){
		if (myLogger.isLoggable(Level.FINER)){
			myLogger.finer(finertext);
		}
	}
	
}
