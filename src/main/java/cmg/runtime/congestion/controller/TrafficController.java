/*
 * Turns trigger events into a priority-ordered set of raised congestion levels and throttles
 * requests using the highest one. initialise attaches each included trigger level of the model to
 * its trigger, tags it with this controller's id and maps it to its congestion level, then
 * registers this object as an event monitor. handle adds and removes trigger levels in per-level
 * CongestionLevelState sets kept both in raisedLevels and in activeLevels, and controlAccess
 * applies the state with the highest priority key. The shared maps are guarded by the activeLevels
 * monitor, and setCongestionModel must be called before initialise.
 */
package cmg.runtime.congestion.controller;

import cmg.component.Component;
import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.event.CongestionLevelChangeEvent;
import cmg.runtime.congestion.event.TriggerEvent;
import cmg.runtime.congestion.event.TriggerLevelUpdateEvent;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.CongestionLevel;
import cmg.runtime.congestion.model.CongestionModel;
import cmg.runtime.congestion.model.ObjectFactory;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.Trigger;
import cmg.runtime.congestion.trigger.TriggerManager;
import cmg.runtime.engine.processing.Request;
import cmg.services.Event;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is an implementation of congestion controller. Using this congestion
 * controller will "attach" to listen the triggers included in the congestion
 * model when created congestion model instance is not empty.
 */
public class TrafficController implements CongestionController,
		Component<TTConfigurationContext>, EventMonitor, RequestInspector {

	/**
	 * The namespace (component/module) in which congestion controller operates.
	 */
	public static final String LOGGER_NAMESPACE = "module.Traffic Management.Traffic Controller";

	/**
	 * The MBean descriptor for registration.
	 */
	private static final String MBN = "Runtime:type=Traffic Control,name=Traffic Controller";

	/**
	 * One logger shared by every instance; reached through getLogger.
	 */
	private static final Logger myLogger = LoggerFactory
			.createLogger(LOGGER_NAMESPACE);

	/**
	 * Passed to Services.register in initialise; handle casts each delivered event to
	 * TriggerEvent.
	 */
	private static final EventFilter EVENT_FILTER = new TriggerEventFilter();

	/**
	 * Holds no state, so one instance serves all controllers; reload installs it so requests pass
	 * unchecked while the maps are rebuilt.
	 */
	private static final RequestInspector ALLOW_ALL_INSPECTOR = new AllowAllInspector();

	/**
	 * The normal inspector, which applies the top active level under the activeLevels lock.
	 */
	private final RequestInspector runtimeInspector = new InternalRuntimeInspector();

	private final String id;
	/**
	 * Read by initialise, removeAllTriggerLevels and getCongestionLevelPriority, so it must be set
	 * before any of them runs.
	 */
	private CongestionModel congestionModel;

	/**
	 * Volatile so that when reload swaps the inspector, threads in controlAccess see the change
	 * without taking a lock.
	 */
	private volatile RequestInspector internalInspector = runtimeInspector;

	/**
	 * Mapping between a trigger level and congestion level. Used to map the
	 * rised trigger level to a congestion level.
	 */
	private final Map<TriggerLevel, CongestionLevel> triggerLevelMapping = new HashMap<TriggerLevel, CongestionLevel>();

	/**
	 * Holds the same state objects as activeLevels, keyed by congestion level instead of priority;
	 * storeAndSwapLevel and removeAndSwapLevel update both, so a level is in both maps or in
	 * neither.
	 */
	private Map<CongestionLevel, CongestionLevelState<TriggerLevel>> raisedLevels = new HashMap<CongestionLevel, CongestionLevelState<TriggerLevel>>();

	/**
	 * Active levels.
	 */
	private final SortedMap<Integer, CongestionLevelState<TriggerLevel>> activeLevels = new TreeMap<Integer, CongestionLevelState<TriggerLevel>>();

	/**
	 * Peg counters created in initialise and stay null until then; incremented on active-level
	 * changes, trigger raises and trigger ceases.
	 */
	private Counter levelChanges;
	private Counter triggerLevelRaises;
	private Counter triggerLevelCeases;

	/**
	 * Source of the Argument objects that initialise attaches to trigger levels.
	 */
	private final ObjectFactory myObjectFactory = new ObjectFactory();

	/**
	 * Designated constructor.
	 * 
	 * @param id
	 *            the identifier of this controller. The congestion model is
	 *            set separately and applied by {@link #initialise()}.
	 */
	public TrafficController(String id) {
		this.id = id;
	}

	public void setCongestionModel(CongestionModel congestionModel) {
		this.congestionModel = congestionModel;
	}

	public CongestionModel getCongestionModel() {
		return congestionModel;
	}

	/**
	 * Counters are created before registration because handle increments them as soon as events
	 * arrive.
	 */
	public void initialise() throws Exception {
		getLogger().log(Level.FINER, "Initialize of the TrafficControl");
		// Initialise the counters.
		levelChanges = CounterHandler.getInstance().createCounter(this.id,
				"levelChanges", 256, ValueType.PEG,
				"levelChanges");
		triggerLevelRaises = CounterHandler.getInstance().createCounter(
				this.id, "tlRaises", 256,
				ValueType.PEG, "tlRaises");
		triggerLevelCeases = CounterHandler.getInstance().createCounter(
				this.id, "tlCeases", 256,
				ValueType.PEG, "tlCeases");

		TriggerManager triggerManager = Services.getTriggerManager();
		List<CongestionLevel> congestionLevels = congestionModel
				.getCongestionLevel();
		for (CongestionLevel current : congestionLevels) {
			List<TriggerLevel> triggerLevels = current.getTriggerLevel();
			for (TriggerLevel level : triggerLevels) {
				// A level that is not included is neither added to its trigger nor mapped, so
				// handle ignores any event for it.
				if (level.isIncluded()) {
					// Find trigger, add the trigger level and map the trigger.
					Trigger trigger = triggerManager
							.getTrigger(level.getType());
					if (trigger != null) {
						// Modifies the model's own trigger level by adding an argument named
						// Configuration whose value is this controller's id.
						level.getArgument().add(
								createArgument("Configuration", id));
						trigger.addLevel(level);
						// This mapping is how handle finds the congestion level of an incoming
						// trigger level; a level whose trigger is missing stays unmapped and is
						// only logged.
						triggerLevelMapping.put(level, current);
					} else {
						getLogger().log(Level.WARNING,
								current.getName() + ". The trigger : "
										+ level.getType()
										+ " cannot be found in the TriggerManager.");
						getLogger().log(Level.WARNING,
								current.getName()
										+ ". Ignoring the trigger level : "
										+ level.toString());
					}
				} else {
					getLogger().log(Level.FINER,
							current.getName() + ". The trigger level: "
									+ level.getType()
									+ " is omitted. Level is not included.");
				}
			}
		}
		// Registration comes last, so events start arriving only after the mapping is complete.
		Services.register(this, EVENT_FILTER, false);
	}

	/**
	 * Synchronized so two reloads cannot interleave. Old trigger levels are removed while
	 * congestionModel still holds the old model; only afterwards is the new model set and
	 * initialise run, which recreates the counters and registers again.
	 */
	public synchronized void reload(TTConfigurationContext context)
			throws Exception {
		getLogger().log(Level.FINER, "Reloading the " + getFQName());

		// Prevent access to modifiable data while reloading.
		internalInspector = ALLOW_ALL_INSPECTOR;
		// The finally block restores the runtime inspector even when initialise throws, so
		// throttling is not left off.
		try {

		// Raised state is cleared before detaching, so no old level stays active once the new
		// model is in place.
		resetState();
		// Remove listeners.
		removeAllTriggerLevels();
		// Notify no active.
		Services.notify(getId(), NotificationId.CONGESTION_LEVEL_NOT_ACTIVE,
				"");
		// Set new config and initialise.
		setCongestionModel(context.getCongestionModel());
		initialise();

		getLogger().log(Level.FINER, "Reloading of " + getFQName() + " done.");
		} finally {
		// Enable fetching data.
		internalInspector = runtimeInspector;
		}
	}

	/**
	 * Both state maps are cleared under the lock that handle holds. Once the mapping is empty,
	 * events for old trigger levels find no congestion level and are dropped.
	 */
	private void resetState() {

		synchronized (activeLevels) {
			activeLevels.clear();
			raisedLevels.clear();
		}
		triggerLevelMapping.clear();
	}

	/**
	 * Unregisters the monitor first so no new events arrive, then detaches trigger levels; a
	 * failed unregister is only logged and shutdown continues.
	 */
	public void shutDown() {
		getLogger().log(Level.FINER,
				"Shutting down the " + getFQName() + "...");
		// Remove the monitor.
		try {
			Services.unregister(this, false);
		} catch (ServiceNotAvailableException e) {
			getLogger().warning("Cannot unregister the monitor.");
		}

		removeAllTriggerLevels();
		// Clear the active levels.
		activeLevels.clear();
		raisedLevels.clear();
		getLogger().log(Level.FINER,
				getFQName() + " for " + getId() + " is shutdown");
	}

	/**
	 * Applies the same inclusion test as initialise, so only levels that initialise could have
	 * added are removed from their triggers.
	 */
	private void removeAllTriggerLevels() {
		TriggerManager triggerManager = Services.getTriggerManager();
		List<CongestionLevel> congestionLevels = congestionModel
				.getCongestionLevel();
		for (CongestionLevel current : congestionLevels) {
			// Remove listeners.
			List<TriggerLevel> triggerLevels = current.getTriggerLevel();
			for (TriggerLevel level : triggerLevels) {
				// Remove only if the level is included.
				Trigger trigger = triggerManager.getTrigger(level.getType());
				if (level.isIncluded()) {
					if (trigger != null) {
						trigger.removeLevel(level);
					} else {
						getLogger().log(Level.WARNING,
								current.getName() + ". The trigger : "
										+ level.getType()
										+ " cannot be found in the TriggerManager.");
					}
				}
			}
		}
	}

	/**
	 * Called from handle with the activeLevels lock held. Example: A (priority 0) is active and B
	 * (priority 1) is raised; lastKey moves from 0 to 1, so the change is counted, A is raised
	 * PASSIVE and B ACTIVE. If A is raised while B is active, the top stays 1 and A is only raised
	 * PASSIVE.
	 */
	private void storeAndSwapLevel(CongestionLevelState<TriggerLevel> state) {
		// If currently there is an active level, add
		// the congestion level in PASSIVE state.
		if (activeLevels.size() != 0) {
			// The previous top and its state are read before the put, because the put may replace
			// the top key.
			Integer previousTop = activeLevels.lastKey();
			CongestionLevelState<TriggerLevel> previousState = activeLevels
					.get(previousTop);

			// Add the trigger level first.
			activeLevels.put(state.getPriority(), state);

			Integer currentTop = activeLevels.lastKey();
			String newName = state.getStateOwner().getName();
			// Swap.
			if (currentTop != previousTop) {
				levelChanges.inc();
				getLogger().log(
						Level.FINER,
						"Changed active level. Previous: "
								+ previousState.getStateOwner().getName()
								+ ", new: " + newName);
				Services.notify(getId(),
						NotificationId.CONGESTION_ACTIVE_LEVEL_CHANGE, newName);
				// Raise the previous as passive and the new as active.
				Services
						.raise(new CongestionLevelChangeEvent(getId(),
								previousState.getStateOwner().getName(),
								CongestionLevelChangeEvent.State.PASSIVE));
				// Raise the new active level.
				Services.raise(new CongestionLevelChangeEvent(getId(), newName,
						CongestionLevelChangeEvent.State.ACTIVE));
			} else {
				getLogger().log(
						Level.FINER,
						"Added congestion level in the queue: "
								+ state.getStateOwner().getName());
				Services.raise(new CongestionLevelChangeEvent(getId(), newName,
						CongestionLevelChangeEvent.State.PASSIVE));
			}
		} else {
			// With nothing active, the new level becomes the active one at once and counts as a
			// level change.
			levelChanges.inc();
			activeLevels.put(state.getPriority(), state);
			getLogger().log(
					Level.FINER,
					"Added active congestion level : "
							+ state.getStateOwner().getName());
			Services.notify(getId(), NotificationId.CONGESTION_LEVEL_ACTIVE,
					state.getStateOwner().getName());
			// Raise the active event.
			Services.raise(new CongestionLevelChangeEvent(getId(), state
					.getStateOwner().getName(),
					CongestionLevelChangeEvent.State.ACTIVE));
		}
		// Recorded in every branch, so later trigger events for this congestion level find this
		// state.
		raisedLevels.put(state.getStateOwner(), state);
	}

	/**
	 * Called once the state's set of trigger levels is empty. Example: with {0: A, 1: B}, removing
	 * B moves the top to 0, so A is announced ACTIVE and a change is counted; removing A leaves
	 * the top at 1 and is only logged.
	 */
	private void removeAndSwapLevel(CongestionLevelState<TriggerLevel> state) {
		if (activeLevels.size() != 0) {
			Integer previousTop = activeLevels.lastKey();
			// Removed from both maps before the new top is read.
			raisedLevels.remove(state.getStateOwner());
			activeLevels.remove(state.getPriority());
			// INACTIVE is raised for the removed level whether or not it was the top one.
			Services
					.raise(new CongestionLevelChangeEvent(getId(), state
							.getStateOwner().getName(),
							CongestionLevelChangeEvent.State.INACTIVE));
			if (activeLevels.size() != 0) {
				Integer currentTop = activeLevels.lastKey();
				if (currentTop != previousTop) {
					getLogger().log(
							Level.FINER,
							"Changed active level. Previous: "
									+ state.getStateOwner().getName()
									+ " , new: "
									+ activeLevels.get(currentTop)
											.getStateOwner().getName());
					Services
							.notify(getId(),
									NotificationId.CONGESTION_ACTIVE_LEVEL_CHANGE,
									"Congestion level changed to "
											+ activeLevels.get(currentTop)
													.getStateOwner().getName());
					Services.raise(new CongestionLevelChangeEvent(getId(),
							activeLevels.get(currentTop).getStateOwner()
									.getName(),
							CongestionLevelChangeEvent.State.ACTIVE));
					// Raise the level change.
					levelChanges.inc();
				} else {
					getLogger()
							.log(
									Level.FINER,
									"Removed passive congestion level from the queue: "
											+ state.getStateOwner().getName());
				}
			} else {
				// The removed level was the last one, so the controller reports no active level
				// and counts a change.
				getLogger()
						.log(
								Level.FINER,
								"Removed active congestion level from the queue: "
										+ state.getStateOwner().getName());
				Services
						.notify(getId(),
								NotificationId.CONGESTION_LEVEL_NOT_ACTIVE, "");
				// Raise the level change.
				levelChanges.inc();
			}

		} else {
			// This should not happen.
			getLogger().log(
					Level.SEVERE,
					"There is no raised level : "
							+ state.getStateOwner().getName());
		}
	}

	/**
	 * Builds a snapshot under the lock in ascending priority order (TreeMap key order): the
	 * highest key is reported ACTIVE and all others PASSIVE. An empty list means nothing is
	 * raised.
	 */
	public List<CongestionLevelChangeEvent> getCurrentState() {
		synchronized (activeLevels) {
			List<CongestionLevelChangeEvent> result = new ArrayList<CongestionLevelChangeEvent>();
			if (activeLevels.size() > 0) {
				// There is only one active level.
				Integer active = activeLevels.lastKey();
				for (Integer current : activeLevels.keySet()) {
					CongestionLevelState<TriggerLevel> state = activeLevels
							.get(current);
					if (current != active) {
						result
								.add(new CongestionLevelChangeEvent(
										getId(),
										state.getStateOwner().getName(),
										CongestionLevelChangeEvent.State.PASSIVE));
					} else {
						result
								.add(new CongestionLevelChangeEvent(
										getId(),
										state.getStateOwner().getName(),
										CongestionLevelChangeEvent.State.ACTIVE));
					}
				}
			}
			return result;
		}
	}

	/**
	 * One event for each trigger level currently above value in any raised level, each flagged
	 * true; the lock keeps it consistent with handle.
	 */
	public List<TriggerLevelUpdateEvent> getActiveTriggersState() {
		List<TriggerLevelUpdateEvent> result = new ArrayList<TriggerLevelUpdateEvent>();
		synchronized (activeLevels) {
			for (CongestionLevelState<TriggerLevel> state : raisedLevels
					.values()) {
				for (TriggerLevel current : state) {
					result.add(new TriggerLevelUpdateEvent(getId(), state
							.getStateOwner().getName(), current.getType(),
							true));
				}
			}
		}
		return result;
	}

	/**
	 * The whole event is processed under the activeLevels lock. Events whose trigger level is not
	 * mapped are ignored entirely, with no TriggerLevelUpdateEvent raised.
	 */
	public void handle(Event event) throws RemoteException {
		synchronized (activeLevels) {
			TriggerEvent triggerEvent = (TriggerEvent) event;
			getLogger().log(Level.FINER,
					"Recieved trigger event : " + triggerEvent);

			TriggerLevel triggerLevel = triggerEvent.getTriggerLevel();
			CongestionLevel congestionLevel = triggerLevelMapping
					.get(triggerLevel);
			if (congestionLevel != null) {
				if (triggerEvent.getCause() == TriggerEvent.EventCause.ABOVE_VALUE) {
					// Trigger level is reached. Put this in the
					// raised levels.
					triggerLevelRaises.inc();
					// The first raise for a congestion level creates its state; later raises only
					// add to the existing set.
					CongestionLevelState state = raisedLevels
							.get(congestionLevel);
					// Handle everything only if the state is null.
					if (state == null) {
						// Priority is the level's index in the model, so levels listed later
						// outrank earlier ones.
						Integer priority = getCongestionLevelPriority(congestionLevel);
						state = new CongestionLevelState(congestionLevel,
								priority);
						storeAndSwapLevel(state);
					} else {
						getLogger().log(
								Level.FINER,
								"Additional triggel level ("
										+ triggerLevel
										+ ") was reached for congestion level : "
										+ congestionLevel.getName());
					}
					// The set ignores a duplicate raise of the same trigger level, so one cease is
					// enough to remove it.
					state.add(triggerLevel);
				} else if (triggerEvent.getCause() == TriggerEvent.EventCause.BELOW_VALUE) {
					// Take action. Check what is the currently active level.
					// If this is this level, deactivate it. Otherwise,
					// just remove this one from the
					// queue.
					triggerLevelCeases.inc();
					CongestionLevelState state = raisedLevels
							.get(congestionLevel);
					if (state != null) {
						// Removing a trigger level that is not in the set leaves it unchanged.
						state.remove(triggerLevel);
						// The congestion level ceases only when its last raised trigger level
						// drops.
						if (state.size() == 0) {
							// Level ceased.
							removeAndSwapLevel(state);
						}
					} else {
						getLogger()
								.log(
										Level.SEVERE,
										"Received a triggel level ("
												+ triggerLevel
												+ ") which could not be correlated to any congestion level.");
					}
				}
				// Raised for every mapped event; the flag is true only for ABOVE_VALUE.
				Services.raise(new TriggerLevelUpdateEvent(getId(),
						congestionLevel.getName(), triggerLevel.getType(),
						triggerEvent.getCause() == TriggerEvent.EventCause.ABOVE_VALUE));
			}
		}
	}

	/**
	 * Reads the volatile inspector once, so each request uses either the runtime or the allow-all
	 * inspector, never a mix.
	 */
	public void controlAccess(Request request) throws CongestionException {
		internalInspector.controlAccess(request);
	}

	/**
	 * Matches by identity rather than equals, and returns the list index; -1 when the level is not
	 * in the current model.
	 */
	private int getCongestionLevelPriority(CongestionLevel level) {
		List<CongestionLevel> levels = congestionModel.getCongestionLevel();
		for (int i = 0; i < levels.size(); i++) {
			if (level == levels.get(i)) {
				return i;
			}
		}

		return -1;
	}

	public Logger getLogger() {
		return myLogger;
	}

	public String getId() {
		return id;
	}

	public String getComponentMBN() {
		return MBN;
	}

	public String getFQName() {
		return "Traffic Controller";
	}

	public boolean isManageble() {
		return false;
	}

	public void startup() {
	}

	/**
	 * Null entries are skipped; each event takes the lock separately, in array order.
	 */
	public void handle(Event[] events) throws RemoteException {
		for (int i = 0; i < events.length; i++) {
			if (events[i] != null) {
				handle(events[i]);
			}
		}
	}

	/**
	 * Builds a name/value Argument through the model's ObjectFactory.
	 */
	private Argument createArgument(String key, String value) {
		Argument argument = myObjectFactory.createArgument();
		argument.setName(key);
		argument.setValue(value);

		return argument;
	}

	/**
	 * Holds the activeLevels lock for the whole inspection, so requests are checked one at a time
	 * and never overlap with handle; when no level is raised every request passes.
	 */
	class InternalRuntimeInspector implements RequestInspector {
		public void controlAccess(Request request) throws CongestionException {
			synchronized (activeLevels) {
				if (activeLevels.size() != 0) {
					Integer activeLevelId = activeLevels.lastKey();
					// Only the highest-priority level throttles; its CongestionException
					// propagates to the caller.
					activeLevels.get(activeLevelId).controlAccess(request);
				}
			}
		}

	}

}
