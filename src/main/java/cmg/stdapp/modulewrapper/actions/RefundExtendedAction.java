package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.common.pips.interfaces.Module;

/**
 * The extended refund action: as the refund action, with all parameters of the event passed on.
 */
public class RefundExtendedAction extends ModuleAction {

	public RefundExtendedAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		return setResult(event, module.refund(subscriberId(event), subscriberLocation(event), transactionId(event), units(event),
				parameters(event)));
	}
}
