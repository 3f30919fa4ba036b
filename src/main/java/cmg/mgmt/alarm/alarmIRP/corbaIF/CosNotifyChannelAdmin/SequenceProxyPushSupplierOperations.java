/*
 * Declares the server-side operations of a sequence proxy push supplier. These are the operations
 * of ProxySupplierOperations and SequencePushSupplierOperations, plus suspending and resuming the
 * connection and connecting a sequence push consumer.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierOperations;

public
interface SequenceProxyPushSupplierOperations extends ProxySupplierOperations, SequencePushSupplierOperations {
    void resume_connection() throws ConnectionAlreadyActive, NotConnected;

    void suspend_connection() throws ConnectionAlreadyInactive, NotConnected;

    /**
     * Connecting can fail with AlreadyConnected or with TypeError.
     */
    void connect_sequence_push_consumer(SequencePushConsumer push_consumer) throws AlreadyConnected, TypeError;
}
