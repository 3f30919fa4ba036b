/*
 * Keeps the throttling state of one congestion level: the inherited set holds the trigger levels
 * currently above value, and a map holds a RatioBasedInspector for each signature of each activity
 * in the level. controlAccess looks up the inspector by the request's initiator activity name and
 * then by its identifier, and throws CongestionException when either lookup fails or the inspector
 * refuses.
 */
package cmg.runtime.congestion.controller;

import cmg.runtime.congestion.model.Activity;
import cmg.runtime.congestion.model.CongestionLevel;
import cmg.runtime.congestion.model.Signature;
import cmg.runtime.engine.processing.Request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class handles the traffic control for certain congestion level.
 */
class CongestionLevelState<E> extends HashSet<E> implements RequestInspector {

	private static final long serialVersionUID = -4498668025248882416L;

	private CongestionLevel owner;
	private Integer priority;
	/**
	 * Activity name, then signature identifier as produced by SignatureIdKey, then the inspector
	 * for that signature.
	 */
	private Map<String, Map<Integer, RequestInspector>> possibleInitators;

	public CongestionLevelState(CongestionLevel owner, Integer priority) {
		this.owner = owner;
		this.priority = priority;
		// Store only the activities which participate in this congestion level.
		List<Activity> activity = owner.getActivity();
		possibleInitators = new HashMap<String, Map<Integer, RequestInspector>>();
		for (Activity current : activity) {
			List<Signature> signatures = current.getSignature();
			Map<Integer, RequestInspector> signatureSet = new HashMap<Integer, RequestInspector>();
			for (Signature signature : signatures) {
				// If two signatures in one activity share an identifier, the later one replaces
				// the earlier.
				signatureSet.put(new SignatureIdKey(signature).getIdentifier(),
						new RatioBasedInspector(signature));
			}
			// An activity whose name repeats an earlier one replaces that activity's signatures.
			possibleInitators.put(current.getName(), signatureSet);
		}
	}

	public void controlAccess(Request request) throws CongestionException {
		// Find the activity in which it has come and check if the request
		// should be executed.
		Map<Integer, RequestInspector> inspactors = possibleInitators
				.get(request.getInitiatorActivityName());
		request.getSessionData();
		// A request from an activity outside this level is refused rather than let through.
		if (inspactors != null) {
			RequestInspector requestInspector = inspactors.get(request
					.getIdentifier());
			if (requestInspector == null) {
				throw new CongestionException(
						"Unknown request identifier: " + request.getIdentifier());
			}
			requestInspector.controlAccess(request);
		} else {
			throw new CongestionException(
					"Unknown initiator: "
							+ request.getInitiator().getIdentifier());
		}
	}

	public CongestionLevel getStateOwner() {
		return owner;
	}

	public Integer getPriority() {
		return priority;
	}
}
