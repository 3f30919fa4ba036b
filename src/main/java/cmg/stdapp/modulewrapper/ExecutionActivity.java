/*
 * Binds one Module to a fixed set of action objects and routes a MapEvent to one of them.
 * performOperation reads the "action" parameter and, for check, charge and refund, the "ext" flag
 * to choose between the plain and extended variant. The selected action receives the event and its
 * result is returned. A missing or unknown action is written into the event as result code "9"
 * with a description before an exception is thrown.
 */
package cmg.stdapp.modulewrapper;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.modulewrapper.actions.ChargeAction;
import cmg.stdapp.modulewrapper.actions.ChargeExtendedAction;
import cmg.stdapp.modulewrapper.actions.CheckAction;
import cmg.stdapp.modulewrapper.actions.CheckExtendedAction;
import cmg.stdapp.modulewrapper.actions.EventAction;
import cmg.stdapp.modulewrapper.actions.ModuleAction;
import cmg.stdapp.modulewrapper.actions.RateAction;
import cmg.stdapp.modulewrapper.actions.RefundAction;
import cmg.stdapp.modulewrapper.actions.RefundExtendedAction;
import cmg.stdapp.rmicharging.GenericInterface;

import ericsson.services.mms.common.pips.interfaces.Module;

public class ExecutionActivity {

	private final ModuleAction charge;
	private final ModuleAction chargeExt;
	private final ModuleAction check;
	private final ModuleAction checkExt;
	private final ModuleAction refund;
	private final ModuleAction refundExt;
	private final EventAction eventAction;
	private final ModuleAction rate;

	public ExecutionActivity(ModuleWrapper aActivity, Module module) {
		charge = new ChargeAction( module);
		chargeExt = new ChargeExtendedAction(module);
		check = new CheckAction(module);
		checkExt = new CheckExtendedAction(module);
		refund = new RefundAction(module);
		refundExt = new RefundExtendedAction(module);
		rate = new RateAction(module);
		eventAction = createEventAction( module);
	}

	/**
	 * The event action exists only when the module implements GenericInterface; otherwise it is
	 * null and an "event" request falls through to the unsupported branch.
	 */
	private EventAction createEventAction(Module m) {
		if (m instanceof GenericInterface) {
			return new EventAction((GenericInterface) m);
		} else {
			return null;
		}
	}

	public MapEvent performOperation(MapEvent inputEvent) throws Exception {

		String action, version;

		// A non-String action value throws ClassCastException here, before any result code is
		// written into the event.
		action = (String) inputEvent.getParameter(MapKeys.KEY_ACTION);
		if (action == null) {
			// The result code and description are written before throwing, so the caller still
			// finds them in the event after catching the exception.
			inputEvent.addParameter(MapKeys.KEY_RESULT_CODE, "9");
			inputEvent.addParameter(MapKeys.KEY_RESULT_DESCRIPTION,
					"Action is not specified");
			throw new Exception("No action is specified.");
		} else {
			// String.valueOf turns a missing "ext" parameter into the text "null", so only the
			// exact value "yes" selects an extended action; "YES" or an absent flag both pick the
			// plain one.
			version = (String.valueOf(inputEvent.getParameter("ext")));

			if (action.equals("check")) {
				if (version.equals("yes")) {
					return checkExt.performAction(inputEvent);
				} else {
					return check.performAction(inputEvent);
				}

			} else if (action.equals("charge")) {
				if (version.equals("yes")) {
					return chargeExt.performAction(inputEvent);
				} else {
					return charge.performAction(inputEvent);
				}

			} else if (action.equals("refund")) {
				if (version.equals("yes")) {
					return refundExt.performAction(inputEvent);
				} else {
					return refund.performAction(inputEvent);
				}

			} else if (action.equals("rate")) {
				// Rate has no extended variant, so the "ext" flag is not consulted here.
				return rate.performAction(inputEvent);
			}else if (null != eventAction && action.equals("event")) {
				return eventAction.performActualAction(inputEvent);
			} else {
				inputEvent.addParameter(MapKeys.KEY_RESULT_CODE, "9");
				inputEvent
						.addParameter(
								MapKeys.KEY_RESULT_DESCRIPTION,
								"Action "
										+ action
										+ " is not supported. Only check, charge, refund, rate are valid values for parameter action.");
				throw new Exception("Action "
						+ action
						+ " is not supported. Only check, charge, refund, rate"
						+ " are valid values for parameter action ");
			}
		}
	}

}
