/*
 * Holds one request that is waiting for its business-logic reply. The servlet sets parameters and
 * then waits on this object. The response engine, holding the same monitor, stores the reply in
 * response, sets state and calls notify.
 */
package cmg.stdapp.http.server;

import cmg.services.mapevent.MapEvent;

import java.util.Map;

public class HttpRequest implements HttpRequestSession {
	
	private final Integer sessionID;
	
	public Map parameters;
	public MapEvent response;
	/**
	 * Stays 0 until the reply arrives; the value 1 marks the reply as arrived.
	 */
	private short state;
	
	private final HttpSessionHandlerContainer sHandlerContainer = HttpSessionHandlerContainer.getInstance();

	@Override
	public Integer getSessionID() {
		return sessionID;
	}
	
	/**
	 * The HttpSessionHandler instance for this port is retrieved and a sessionID is requested.
	 * @param myport
	 */
	public HttpRequest(Integer myport) {
		HttpSessionHandler sessionHandler = sHandlerContainer.getSessionhandler(myport);
		this.sessionID = sessionHandler.getSessionID();
	}
	public short getState() {
		return state;
	}

	@Override
	public void setResponse(MapEvent response) {
		this.response = response;
	}
	
	@Override
	public MapEvent getResponse() {
		return response;
	}
	
	@Override
	public void setState(short currentState) {
		this.state = currentState;
	}

}
