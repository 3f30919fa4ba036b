/*
 * Consumer operations: offer_change inherited from NotifyPublish, plus one disconnect call.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface SequencePullConsumerOperations extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations {
    void disconnect_sequence_pull_consumer();
}
