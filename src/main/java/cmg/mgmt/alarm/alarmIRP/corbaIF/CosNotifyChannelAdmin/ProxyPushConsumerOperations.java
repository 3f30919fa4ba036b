/*
 * Declares the servant-side operations of a ProxyPushConsumer, adding the connection of a push
 * supplier to those it inherits.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface ProxyPushConsumerOperations extends ProxyConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushConsumerOperations {

    public abstract void connect_any_push_supplier (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;

}
