package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The extended check action: as the check action, with all parameters of the event passed on.
 */
public class CheckExtendedAction extends ModuleAction {

	public CheckExtendedAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		// The extra map is a copy, so keys the module adds or removes there leave the event
		// unchanged.
		return setResult(event, module.check(subscriberId(event), subscriberLocation(event), transactionId(event), units(event),
				parameters(event)));
	}
}
