package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The refund action: ChargingService.refund(subscriberId, subscriberLocation, transactionId, units).
 */
public class RefundAction extends ModuleAction {

	public RefundAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		return setResult(event, module.refund(subscriberId(event), subscriberLocation(event), transactionId(event), units(event)));
	}
}
