/*
 * Operations a proxy push supplier servant implements, adding consumer connection to the base push
 * supplier's operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierOperations;

public interface ProxyPushSupplierOperations extends PushSupplierOperations {

	void connect_push_consumer(PushConsumer push_consumer) throws AlreadyConnected, TypeError;
}
