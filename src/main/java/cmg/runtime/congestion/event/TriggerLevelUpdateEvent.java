package cmg.runtime.congestion.event;

import cmg.services.Event;

/**
 * Event indicating that a trigger level has been updated. The event may
 * indicate that the trigger level has been enabled or disabled.
 */
public class TriggerLevelUpdateEvent extends Event {
	
	private static final long serialVersionUID = 7058038744988455031L;

	/**
	 * The name of the controller.
	 */
	private final String conf;
	
	/**
	 * The name of the active level.
	 */
	private final String activeLevel;
	
	/**
	 * The trigger.
	 */
	private final String trigger;
	
	/**
	 * The new value of the trigger level.
	 */
	private final boolean activeFlag;
	
	
	/**
	 * Creates a new instance of a trigger level update event.
	 * 
	 * @param conf the name of the controller.
	 * @param activeLevel the name of the active level.
	 * @param trigger the trigger.
	 * @param activeFlag the new value of the trigger.
	 */
	public TriggerLevelUpdateEvent(final String conf, final String activeLevel,
			final String trigger, final boolean activeFlag) {
		// The values are stored unchanged, and conf, activeLevel and trigger are plain strings
		// that may be null.
		this.conf = conf;
		this.activeLevel = activeLevel;
		this.trigger = trigger;
		this.activeFlag = activeFlag;
	}

	/**
	 * Accessor method for the name of the controller carried by this event.
	 * 
	 * @return the name of the controller carried by this event.
	 */
	public String getConf() {
		return conf;
	}

	/**
	 * Accessor method for the name of the active level carried by this event.
	 * 
	 * @return the name of the active level carried by this event.
	 */
	public String getActiveLevel() {
		return activeLevel;
	}

	/**
	 * Accessor method for the trigger carried by this event.
	 * 
	 * @return the trigger carried by this event.
	 */
	public String getTrigger() {
		return trigger;
	}

	/**
	 * Accessor method for the value of the trigger flag carried by this event.
	 * 
	 * @return the value of the trigger flag carried by this event.
	 */
	public boolean isActive() {
		// This returns the stored flag for the trigger, not whether the controller itself is
		// active.
		return activeFlag;
	}

}
