package cmg.runtime.congestion.event;

import cmg.services.Event;

/**
 * Event type that is raised when the congestion level of a traffic controller has
 * changed.
 */
public class CongestionLevelChangeEvent extends Event {
	
	/**
	 * The serialVersionUID is kept fixed so that serialised events stay compatible while the class
	 * changes in compatible ways.
	 */
	private static final long serialVersionUID = -4016187937069096709L;
	
	/**
	 * The controller name.
	 */
	private final String conf;

	/**
	 * The active congestion level.
	 */
	private final String activeLevel;

	/**
	 * The current state
	 */
	private final State currentState;

	/**
	 * Simple enumeration for these different type of states.
	 */
	public enum State {

		/**
		 * Represents the inactive state.
		 */
		INACTIVE,

		/**
		 * Represents the active state
		 */
		ACTIVE,

		/**
		 * Represents the passive state
		 */
		PASSIVE
	}

	/**
	 * Creates a new instance of congestion level change event.
	 * 
	 * @param conf the configuration identifier
	 * @param activeLevel the active congestion level
	 * @param currentState the current state
	 */
	public CongestionLevelChangeEvent(final String conf,
			final String activeLevel, final State currentState) {
		// The fields are stored exactly as given, with no null checks, so any of the three values
		// may be null.
		this.conf = conf;
		this.activeLevel = activeLevel;
		this.currentState = currentState;
	}

	/**
	 * Accessor method for the name of the controller that this event carries.
	 * 
	 * @return the name of the controller that this event carries.
	 */
	public String getConf() {
		return conf;
	}

	/**
	 * Accessor method for the name of the new active level that this event
	 * carries.
	 * 
	 * @return the name of the new active level that this event carries.
	 */
	public String getActiveLevel() {
		return activeLevel;
	}

	/**
	 * Accessor method for the instance of the State instance that indicates the
	 * current state that this event carries.
	 * 
	 * @return the instance of the State instance that indicates the current
	 *         state that this event carries.
	 */
	public State getState() {
		return currentState;
	}
}
