/*
 * Servant that hands every SequencePushConsumer operation, including the inherited offer_change,
 * to a separate SequencePushConsumerOperations delegate, so the implementation does not have to
 * subclass the POA. The inherited _invoke calls these methods, and each one passes its arguments
 * straight to _delegate. An optional POA from the constructor replaces the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public class SequencePushConsumerPOATie extends SequencePushConsumerPOA
{

    public SequencePushConsumerPOATie(SequencePushConsumerOperations del) {
        _delegate = del;
    }

    public SequencePushConsumerPOATie(SequencePushConsumerOperations del, org.omg.PortableServer.POA poa) {
        _delegate = del;
        _poa = poa;
    }

    public SequencePushConsumerOperations _delegate() {
        return _delegate;
    }

    /**
     * Later requests go to the new delegate; with null, each forwarded call throws
     * NullPointerException.
     */
    public void _delegate(SequencePushConsumerOperations del) {
        _delegate = del;
    }

    public org.omg.PortableServer.POA _default_POA() {
        // Falls back to the Servant default POA when none was given at construction.
        return (_poa != null) ? _poa : super._default_POA();
    }

    // --- disconnect_sequence_push_consumer ------------------------------------

    public void disconnect_sequence_push_consumer() {
        _delegate.disconnect_sequence_push_consumer();
    }

    // --- push_structured_events -----------------------------------------------

    public void push_structured_events(StructuredEvent[] notifications)
        throws
            Disconnected
    {
        _delegate.push_structured_events(notifications);
    }

    // --- offer_change ---------------------------------------------------------

    public void offer_change(EventType[] added, EventType[] removed)
        throws
            InvalidEventType
    {
        // Reached through entry {1, 0} of the dispatch table, which belongs to the NotifyPublish
        // interface.
        _delegate.offer_change(added,removed);
    }

    // --- instance members ------------------------------------------------

    private SequencePushConsumerOperations _delegate;
    private org.omg.PortableServer.POA     _poa;

} // end class
