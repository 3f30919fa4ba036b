/*
 * Declares the server-side operations of a sequence proxy push consumer. These are the operations
 * of ProxyConsumerOperations and SequencePushConsumerOperations, plus connecting a sequence push
 * supplier, which can fail with AlreadyConnected.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumerOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier;

public
interface SequenceProxyPushConsumerOperations extends ProxyConsumerOperations, SequencePushConsumerOperations {
    void connect_sequence_push_supplier(SequencePushSupplier push_supplier) throws AlreadyConnected;
}
