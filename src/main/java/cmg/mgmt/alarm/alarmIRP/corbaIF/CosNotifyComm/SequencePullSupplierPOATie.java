/*
 * Servant that forwards every operation to a separately supplied SequencePullSupplierOperations
 * object, so the implementation does not have to extend SequencePullSupplierPOA itself. Requests
 * arrive through the inherited _invoke, which calls these methods. Each method passes its
 * arguments and results through to _delegate unchanged. A POA supplied to the constructor replaces
 * the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public class SequencePullSupplierPOATie extends SequencePullSupplierPOA
{

    public SequencePullSupplierPOATie(SequencePullSupplierOperations del) {
        _delegate = del;
    }

    public SequencePullSupplierPOATie(SequencePullSupplierOperations del, org.omg.PortableServer.POA poa) {
        _delegate = del;
        _poa = poa;
    }

    public SequencePullSupplierOperations _delegate() {
        return _delegate;
    }

    /**
     * Swapping the delegate redirects all later requests. A null delegate makes each forwarded
     * call throw NullPointerException.
     */
    public void _delegate(SequencePullSupplierOperations del) {
        _delegate = del;
    }

    public org.omg.PortableServer.POA _default_POA() {
        // If no POA was passed to the constructor, this falls back to the Servant base class's
        // default POA.
        return (_poa != null) ? _poa : super._default_POA();
    }

    // --- disconnect_sequence_pull_supplier ------------------------------------

    public void disconnect_sequence_pull_supplier() {
        _delegate.disconnect_sequence_pull_supplier();
    }

    // --- try_pull_structured_events -------------------------------------------

    public StructuredEvent[] try_pull_structured_events(
        int maximum_number,
        org.omg.CORBA.BooleanHolder has_event
    )
        throws Disconnected
    {
        return _delegate.try_pull_structured_events(maximum_number,has_event);
    }

    // --- pull_structured_events -----------------------------------------------

    public StructuredEvent[] pull_structured_events(int maximum_number)
        throws Disconnected
    {
        return _delegate.pull_structured_events(maximum_number);
    }

    // --- subscription_change --------------------------------------------------

    public void subscription_change(EventType[] added, EventType[] removed)
        throws InvalidEventType
    {
        // subscription_change comes from the inherited NotifySubscribe operations and is reached
        // through entry {1, 0} of the dispatch table.
        _delegate.subscription_change(added,removed);
    }

    // --- instance members -----------------------------------------------------

    private SequencePullSupplierOperations _delegate;
    private org.omg.PortableServer.POA     _poa;

}
