package cmg.runtime.congestion.controller;

import cmg.runtime.congestion.event.CongestionLevelChangeEvent;
import cmg.runtime.congestion.event.TriggerLevelUpdateEvent;
import cmg.runtime.congestion.model.CongestionModel;

import java.util.List;

/**
 * The congestion controller is the main unit interacting with the other parts from cluster module.
 * Its contract with other modules are:
 * <ul>
 * <li>{@link cmg.runtime.congestion.controller.RequestInspector} this is the method which is called
 * by the side where it's desire to have the traffic controlled.
 * <li>{@link cmg.runtime.congestion.controller.CongestionController#getCurrentState()}
 * a function returning the current active level of the congestion controller.
 * There is only one active level of the controller at time.
 * <li>{@link cmg.runtime.congestion.controller.CongestionController#getActiveTriggersState()}
 * a function that returns the active traffic throttling rules.
 * </ul>
 */
public interface CongestionController {

	/**
	 * Sets the current congestion model. Note, that the 
	 * congestion model object can be updated at runtime during execution, but there is no 
	 * guarantee that it will be reflected.
	 * @param congestionModel
	 */
	public void setCongestionModel(CongestionModel congestionModel);

	/**
	 * Returns the model last passed to setCongestionModel. It may be null if none was set.
	 */
	public CongestionModel getCongestionModel();

	/**
	 * Return the unique identifier of this congestion controller in this node.
	 */
	public String getId();

	/**
	 * Function returns the current state of the congestion controller.
	 * @return if the returning list is empty, the controller is not active 
	 * (i.e. it is not detected a congestion condition and doesn't throttle traffic).
	 */
	public List<CongestionLevelChangeEvent> getCurrentState();

	/**
	 * Returns the rules by which the traffic gets throttled.
	 */
	public List<TriggerLevelUpdateEvent> getActiveTriggersState();
}
