/*
 * Combines the push-consumer proxy operations with the ProxyConsumer and SequencePushConsumer
 * interfaces into one IDL-typed remote interface.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface SequenceProxyPushConsumer
	extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyConsumer, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumer, org.omg.CORBA.portable.IDLEntity
{
}
