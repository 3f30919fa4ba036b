/*
 * Declares the operations of a structured push-supplier proxy: those from the proxy-supplier and
 * structured push-supplier interfaces, plus connecting a push consumer and suspending or resuming
 * that connection.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplierOperations;

public interface StructuredProxyPushSupplierOperations
    extends ProxySupplierOperations, StructuredPushSupplierOperations
{
    void resume_connection()
        throws ConnectionAlreadyActive, NotConnected;

    void suspend_connection()
        throws ConnectionAlreadyInactive, NotConnected;

    /**
     * Can fail with AlreadyConnected or TypeError, both declared user exceptions.
     */
    void connect_structured_push_consumer(StructuredPushConsumer structuredpushconsumer)
        throws AlreadyConnected, TypeError;
}
