/*
 * Declares the operations of a structured push-consumer proxy: everything from the proxy-consumer
 * and structured push-consumer interfaces, plus connecting a push supplier, which may fail with
 * AlreadyConnected.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushConsumerOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplier;

public interface StructuredProxyPushConsumerOperations
    extends ProxyConsumerOperations, StructuredPushConsumerOperations
{
    void connect_structured_push_supplier(StructuredPushSupplier structuredpushsupplier)
        throws AlreadyConnected;
}
