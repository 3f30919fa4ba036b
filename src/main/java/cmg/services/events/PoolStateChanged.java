/*
 * Event pairing a message, passed to the Event superclass, with one of three pool states fixed at
 * construction.
 */
package cmg.services.events;

import cmg.services.Event;

public class PoolStateChanged extends Event {

	private static final long serialVersionUID = 336833564084839783L;

	public enum State {
		CONNECTED, DISCONNECTED, UPDATED;
	}
	
	private State myState;
	
	public PoolStateChanged(State state, String message) {
		super(message);
		myState = state;
	}
	
	public State getState() {
		return myState;
	}
}
