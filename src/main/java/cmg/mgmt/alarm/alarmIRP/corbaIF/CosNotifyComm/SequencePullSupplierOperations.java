/*
 * Declares the operations a sequence pull supplier adds to the inherited NotifySubscribe
 * operations: two pulls and a disconnect. Both pulls take maximum_number, return a StructuredEvent
 * array and may throw Disconnected. The try variant also fills a BooleanHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public interface SequencePullSupplierOperations extends NotifySubscribeOperations
{

    // --- disconnect_sequence_pull_supplier ------------------------------------

    void disconnect_sequence_pull_supplier();

    // --- try_pull_structured_events -------------------------------------------

    StructuredEvent[] try_pull_structured_events(
        int maximum_number,
        org.omg.CORBA.BooleanHolder has_event
    ) throws Disconnected;

    // --- pull_structured_events -----------------------------------------------

    StructuredEvent[] pull_structured_events(int maximum_number) throws Disconnected;

}
