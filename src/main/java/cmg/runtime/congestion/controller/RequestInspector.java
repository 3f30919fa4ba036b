package cmg.runtime.congestion.controller;

import cmg.runtime.engine.processing.Request;

/**
 * Classes implementing this interface and are registered in one of the components implementing
 * {@link cmg.runtime.congestion.controller.CongestionController}
 * interface are "attached" to the execution flow. 
 */
public interface RequestInspector {

	/**
	 * This method is called on specific points on the request execution.
	 * @param request the current request. The request object itself may change (may unwrap,
	 * change the execution flow, and so forth).
	 * @throws CongestionException if the request cannot be executed further and 
	 * "discard" action needs to be taken place.
	 */
	public void controlAccess(Request request) throws CongestionException;
}
