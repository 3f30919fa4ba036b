/*
 * Issues request ids from a counter that starts at 1 and tracks pending requests in a concurrent
 * map keyed by request id. A request's id must be set before it is added, because the map rejects
 * null keys.
 */
package cmg.stdapp.webservices.frontend.request;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServiceRequestHandler {

	private AtomicInteger requestID = new AtomicInteger(1);
	private ConcurrentHashMap<Long, WebServiceRequest> pendingRequests = new ConcurrentHashMap<Long, WebServiceRequest>();		
	
	private Logger myLogger;
	
	public WebServiceRequestHandler(Logger logger) {
		myLogger = logger;
	}
	
	public Integer getRequestID() {
		// Returns 1, 2, 3 and so on; after Integer.MAX_VALUE the counter wraps to negative values.
		return requestID.getAndIncrement();
	}
	
	public void addPendingRequest(WebServiceRequest req) {
		Long reqID = req.getRequestID();
		// A duplicate id only logs a warning, and the new request replaces the old one.
		if(pendingRequests.containsKey(reqID)) {
			myLogger.warning("A request with id " + reqID + " already exists. This will replace the existing one.");
		}
		pendingRequests.put(reqID, req);
		if(myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Added request " + req.getRequestID().intValue() + " to requestHandler. Number of request: " + pendingRequests.size());
		}
	}
	
	public WebServiceRequest removePendingRequest(Long id) {
		// Returns null when no request has that id.
		return pendingRequests.remove(id);
	}
}
