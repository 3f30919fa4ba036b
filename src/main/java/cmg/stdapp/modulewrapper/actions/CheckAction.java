package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The check action: ChargingService.check(subscriberId, subscriberLocation, transactionId, units).
 */
public class CheckAction extends ModuleAction {

	public CheckAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		// Missing event parameters reach the module as null. The result overwrites the event's
		// result code and description.
		return setResult(event, module.check(subscriberId(event), subscriberLocation(event), transactionId(event), units(event)));
	}
}
