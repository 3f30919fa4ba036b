package cmg.runtime.congestion.event;

import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.services.Event;

/**
 * Event implementation that indicates the firing of a specific congestion
 * trigger mapped to certain congestion model level.
 */
public class TriggerEventImpl extends Event implements TriggerEvent {
	
	private static final long serialVersionUID = 2193696428464838637L;
	
	private final TriggerTypeInfo typeInfo;
	private final TriggerLevel triggerLevel;
	/**
	 * This is the measured value that crossed a bound, and the cause tells whether the minimum or
	 * the maximum was crossed.
	 */
	private final double triggerValue;
	private final EventCause eventCause;

	/**
	 * Creates a new instance of trigger event.
	 * 
	 * @param level the trigger level.
	 * @param eventCause the cause of this event.
	 * @param value the triggered value.
	 * @param typeInfo the instance of the trigger type information object that
	 *            indicates the trigger that caused the firing.
	 */
	public TriggerEventImpl(final TriggerLevel level,
			final EventCause eventCause,
			final double value, final TriggerTypeInfo typeInfo) {
		// All four values are stored as given and never change afterwards; the trigger level and
		// type info are shared references, not copies.
		this.triggerLevel = level;
		this.triggerValue = value;
		this.typeInfo = typeInfo;
		this.eventCause = eventCause;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TriggerLevel getTriggerLevel() {
		return triggerLevel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getTriggeringValue() {
		return triggerValue;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TriggerTypeInfo getFiringTriggerInfo() {
		return typeInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EventCause getCause() {
		return eventCause;
	}
}
