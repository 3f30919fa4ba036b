/*
 * Adds connect_push_supplier, which can raise AlreadyConnected, to the inherited push-consumer
 * operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ProxyPushConsumerOperations
	extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerOperations
{
	void connect_push_supplier(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier)
		throws
			AlreadyConnected;

}
