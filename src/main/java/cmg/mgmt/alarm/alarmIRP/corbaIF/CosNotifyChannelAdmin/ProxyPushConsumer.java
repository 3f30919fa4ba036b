/*
 * IDL object reference type for ProxyPushConsumer, combining its operations with ProxyConsumer and
 * PushConsumer.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface ProxyPushConsumer extends ProxyPushConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyConsumer, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushConsumer, org.omg.CORBA.portable.IDLEntity {

}
