/*
 * Declares the three operations a sequence pull consumer proxy adds to those it inherits from
 * ProxyConsumerOperations and SequencePullConsumerOperations: resuming and suspending its
 * connection, and connecting a SequencePullSupplier.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface SequenceProxyPullConsumerOperations
	extends  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyConsumerOperations,cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumerOperations
{
	/* operations  */
	void resume_connection()
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected;
	/**
	 * Declared to throw ConnectionAlreadyInactive when the connection is already suspended, and
	 * NotConnected when no supplier is connected.
	 */
	void suspend_connection()
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected;
	/**
	 * Declared to throw AlreadyConnected when a supplier is already attached, and TypeError for a
	 * supplier of an unacceptable type.
	 */
	void connect_sequence_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullSupplier pull_supplier)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
}
