/*
 * Lets the response engine deliver a reply to a waiting request by its ID.
 */
package cmg.stdapp.http.server;

import cmg.services.mapevent.MapEvent;

public interface HttpRequestSession {
	
	public void setResponse(MapEvent response);
	
	public MapEvent getResponse();
	
	public void setState(short state);
	
	public Integer getSessionID ();
	
}
