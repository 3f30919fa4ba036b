/*
 * Adds connect_pull_consumer, which can raise AlreadyConnected, to the inherited pull-supplier
 * operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ProxyPullSupplierOperations
	extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations
{
	void connect_pull_consumer(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer pull_consumer)
		throws
			AlreadyConnected;

}
