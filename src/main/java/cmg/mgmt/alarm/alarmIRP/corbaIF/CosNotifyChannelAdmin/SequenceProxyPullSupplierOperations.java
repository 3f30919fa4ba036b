/*
 * Adds connecting a SequencePullConsumer, which is declared to throw AlreadyConnected, to the
 * inherited proxy-supplier and sequence pull supplier operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface SequenceProxyPullSupplierOperations
	extends  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplierOperations,cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullSupplierOperations
{
	/* operations  */
	void connect_sequence_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumer pull_consumer)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
}
