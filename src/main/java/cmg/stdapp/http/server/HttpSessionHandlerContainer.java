/*
 * Keeps HTTP session handlers in one static map keyed by session ID. Adding, looking up and
 * removing a handler all act on that map, and every instance shares it.
 */
package cmg.stdapp.http.server;

import java.util.HashMap;

public class HttpSessionHandlerContainer {
	private static HttpSessionHandlerContainer myInstance;
	private static HashMap<Integer,HttpSessionHandler> store = new HashMap<Integer,HttpSessionHandler>();
	 
	
	
	public static HttpSessionHandlerContainer getInstance(){	
		if(null!=myInstance){
			return myInstance;			
		}
		return new HttpSessionHandlerContainer();	
		
	}
	public void addSessionHandler(int sessionID, HttpSessionHandler hsh){
		store.put(sessionID, hsh);
	}
	/**
	 * Returns null when no handler is stored for the given ID.
	 */
	public HttpSessionHandler getSessionhandler(Integer sessionID){
		return store.get(sessionID);
	}
	public void finishSessionHandler(Integer sessionID){
		store.remove(sessionID);
	}

	
	
}
