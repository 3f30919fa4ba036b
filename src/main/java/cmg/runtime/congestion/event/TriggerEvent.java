package cmg.runtime.congestion.event;

import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

/**
 * Event interface that indicates the firing of a specific congestion trigger
 * mapped to certain congestion model level.
 */
public interface TriggerEvent {

	/**
	 * Accessor method for retrieving the trigger level.
	 * 
	 * @return the trigger level. 
	 */
	public abstract TriggerLevel getTriggerLevel();

	/**
	 * Accessor method for the triggered value.
	 * 
	 * @return the triggered value.
	 */
	public abstract double getTriggeringValue();

	/**
	 * Accessor method for the instance of the trigger type information object that
	 * indicates the trigger that caused the firing.
	 * 
	 * @return the trigger type information instance.
	 */
	public abstract TriggerTypeInfo getFiringTriggerInfo();

	/**
	 * Accessor method for event cause,
	 * 
	 * @return the cause of this event.
	 */
	public abstract EventCause getCause();
	
	/**
	 * Simple enum for indicating the cause of events.
	 */
	public enum EventCause {
		
		/**
		 * The event was fired because the congestion level is higher than
		 * specified in the congestion model (i.e. maximum).
		 */
		ABOVE_VALUE,
		
		/**
		 * The event was fired because the congestion level is lower than
		 * specified in the congestion model (i.e. minimum).
		 */
		BELOW_VALUE
	}

}
