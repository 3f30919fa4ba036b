/*
 * Adds connect_pull_supplier, which can raise AlreadyConnected or TypeError, to the inherited
 * pull-consumer operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ProxyPullConsumerOperations
	extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerOperations
{
	void connect_pull_supplier(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier pull_supplier)
		throws
			AlreadyConnected,
			TypeError;

}
