package cmg.stdapp.http.server;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.services.mapevent.MapEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

class HttpResponseEngine {

	private HttpSessionHandlerContainer sHandlerContainer = HttpSessionHandlerContainer.getInstance();
	
	private Integer port;
	
	Logger myLogger;
	
	/**
	 * Constructor.
	 * @param wPort The port connected to the HTTP Front End.
	 * @param myLogger The logger of the HTTP Front End.
	 */
	public HttpResponseEngine(Integer wPort, Logger myLogger) {
		this.myLogger = myLogger;
		this.port = wPort;
	}

	/**
	 * Processes the received MapEvent.
	 * Tries to respond the request on the current Session.
	 * @return ProcessingResults to MasterTransaction.
	 * @param event The received MapEvent.
	 */
	public synchronized ProcessingResults processAnswer(MapEvent event) {
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Trying to process answer...in HTTP response engine.");
		// HTTPSessionID is the key sendRequest added; the reply event must carry it back.
		Integer sessionID = (Integer) event
				.getParameter("HTTPSessionID");
		HttpRequestSession sSession=null;
		try{
			sSession = sHandlerContainer.getSessionhandler(port).getPendingRequest(sessionID);
		} catch (Exception e) {
			myLogger.severe("Exception occurred while trying to retrieve the session info in HTTP Response Engine" + e);
			return ProcessingResults.CRITICAL;
		} 
		if (sSession != null) {
			synchronized (sSession) {
				sSession.setResponse(event);
				// State 1 marks the answer as arrived for the waiting servlet.
				sSession.setState((short) 1);
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Notify response on session : "+ sSession.getSessionID());
				sSession.notify();
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("After notify response on session : "+ sSession.getSessionID());
				// Removal happens here only; requests that time out are never removed.
				sHandlerContainer.getSessionhandler(port).removePendingRequest(sSession.getSessionID());
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("After remove response on session : "+ sSession.getSessionID());
				}
			return ProcessingResults.SUCCESS;
			
		} else {
			if(myLogger.isLoggable(Level.FINER))
				myLogger.finer("Got response but no session waiting, Event = " + event.toString());
			// A late reply after timeout still finds its session, since it was never removed, so
			// it reports success although no one is waiting.
			return ProcessingResults.CRITICAL;
		}

	}

}
