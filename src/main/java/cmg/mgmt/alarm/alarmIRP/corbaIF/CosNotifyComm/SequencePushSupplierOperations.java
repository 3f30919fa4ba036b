/*
 * Adds disconnect_sequence_push_supplier to the operations inherited from
 * NotifySubscribeOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Operations interface for :  SequencePushSupplier
 */

public interface SequencePushSupplierOperations extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations {

    public void disconnect_sequence_push_supplier();
}
