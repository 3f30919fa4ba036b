/*
 * Declares what a ProxyPushSupplier adds on top of ProxySupplierOperations and
 * PushSupplierOperations: suspending and resuming its connection, and connecting a push consumer.
 * Each reports failure through the checked exceptions it lists.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushSupplierOperations;

/**
 * <p>Description: contains ProxyPushSupplierOperations class</p>
 */
public interface ProxyPushSupplierOperations extends ProxySupplierOperations, PushSupplierOperations {
    void resume_connection() throws ConnectionAlreadyActive, NotConnected;

    void suspend_connection() throws ConnectionAlreadyInactive, NotConnected;

    /**
     * The consumer parameter uses the CosEventComm PushConsumer type, and the failures come from
     * CosEventChannelAdmin exceptions rather than from this package.
     */
    void connect_any_push_consumer(PushConsumer push_consumer) throws AlreadyConnected, TypeError;
}
