package cmg.stdapp.modulewrapper.actions;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.modulewrapper.MapKeys;

import ericsson.services.mms.common.pips.interfaces.Module;
import ericsson.services.mms.common.rate.interfaces.RateResult;

/**
 * The rate action: RateService.rate with the parameters of the event; the rated units are
 * written as price.
 */
public class RateAction extends ModuleAction {

	public RateAction(Module module) {
		super(module);
	}

	@Override
	protected MapEvent doAction(MapEvent event) throws Exception {
		// Only the copied parameter map goes to the rate call. The rated units are stored under
		// "price"; no balance, CDR text or subsequent parameters are written.
		RateResult result = module.rate(parameters(event));
		event.addParameter(MapKeys.KEY_RESULT_CODE, String.valueOf(result.getStatus()));
		event.addParameter(MapKeys.KEY_RESULT_DESCRIPTION, String.valueOf(result.getDescription()));
		if (result.getUnits() != null)
			event.addParameter("price", result.getUnits());
		return event;
	}
}
