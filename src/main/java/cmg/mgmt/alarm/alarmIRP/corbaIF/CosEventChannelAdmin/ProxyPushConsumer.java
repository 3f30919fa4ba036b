/*
 * Object reference type joining ProxyPushConsumerOperations with PushConsumer and the IDLEntity
 * marker.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ProxyPushConsumer
	extends
		ProxyPushConsumerOperations,
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer,
		org.omg.CORBA.portable.IDLEntity
{
}
