/*
 * Groups the charging, rating, generic-event and heartbeat remote interfaces into one type that
 * adds no members.
 */
package cmg.stdapp.rmicharging;

import ericsson.services.mms.common.pips.interfaces.RmiChargingService;
import ericsson.services.mms.common.pips.interfaces.RmiRateService;

public interface RmiChargingAdapter extends RmiChargingService, RmiRateService, RmiGenericInterface, RmiHeartBeatInterface {
}
