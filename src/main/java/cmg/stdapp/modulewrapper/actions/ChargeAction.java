package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The charge action: ChargingService.charge(subscriberId, subscriberLocation, transactionId, units).
 */
public class ChargeAction extends ModuleAction {

	public ChargeAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		// Missing event parameters reach the module as null. The result overwrites the event's
		// result code and description.
		return setResult(event, module.charge(subscriberId(event), subscriberLocation(event), transactionId(event), units(event)));
	}
}
