package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The extended charge action: as the charge action, with all parameters of the event passed on.
 */
public class ChargeExtendedAction extends ModuleAction {

	public ChargeExtendedAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		// The extra map is a copy, so keys the module adds or removes there leave the event
		// unchanged.
		return setResult(event, module.charge(subscriberId(event), subscriberLocation(event), transactionId(event), units(event),
				parameters(event)));
	}
}
