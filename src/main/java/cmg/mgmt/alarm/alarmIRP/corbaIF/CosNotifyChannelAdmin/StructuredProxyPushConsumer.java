/*
 * Reference type for a structured proxy push consumer, joining its operations interface with the
 * CORBA proxy and push-consumer supertypes.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface StructuredProxyPushConsumer extends StructuredProxyPushConsumerOperations, ProxyConsumer, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushConsumer, org.omg.CORBA.portable.IDLEntity
{
} // interface StructuredProxyPushConsumer
