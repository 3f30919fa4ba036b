/*
 * Declares the servant-side operations of a ProxyPullSupplier: those inherited from
 * ProxySupplierOperations and PullSupplierOperations, plus connecting a pull consumer, which may
 * raise AlreadyConnected.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierOperations;

public interface ProxyPullSupplierOperations extends ProxySupplierOperations, PullSupplierOperations {

    public abstract void connect_any_pull_consumer (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer pull_consumer)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;

}
