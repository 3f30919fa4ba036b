/*
 * Declares the push-consumer operations: receiving a StructuredEvent array, which may throw
 * Disconnected, and disconnecting. offer_change is inherited from NotifyPublishOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public interface SequencePushConsumerOperations
    extends NotifyPublishOperations
{
    // --- disconnect_sequence_push_consumer ------------------------------------

    void disconnect_sequence_push_consumer();

    // --- push_structured_events -----------------------------------------------

    void push_structured_events(StructuredEvent[] notifications)
        throws Disconnected;

} // end interface
