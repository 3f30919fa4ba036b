/*
 * Combines the pull-supplier proxy operations with the ProxySupplier and SequencePullSupplier
 * interfaces into one IDL-typed remote interface.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface SequenceProxyPullSupplier
	extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullSupplier, org.omg.CORBA.portable.IDLEntity
{
}
