/*
 * Lets an object that implements SequenceProxyPushConsumerOperations be served through a POA
 * without extending the skeleton. The tie extends SequenceProxyPushConsumerPOA and forwards every
 * interface method to the object held in _impl, passing arguments, results and declared exceptions
 * through unchanged. A POA given at construction overrides the default that the skeleton would
 * report, and _delegate lets the target be read or replaced later.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;

import org.omg.PortableServer.POA;

public
class SequenceProxyPushConsumerPOATie extends SequenceProxyPushConsumerPOA {
// default POA to associate with this tie object.
private POA _poa;

// instance of interface implementation.
private SequenceProxyPushConsumerOperations _impl;


    // Constructor(s) -----------------------------------------------------------
    public
    SequenceProxyPushConsumerPOATie(SequenceProxyPushConsumerOperations tieObject) {
        // With this constructor _poa stays null, so _default_POA falls back to the skeleton's own
        // choice.
        _impl = tieObject;
    }
    public
    SequenceProxyPushConsumerPOATie(SequenceProxyPushConsumerOperations tieObject, POA poa) {
        _impl = tieObject;
        _poa  = poa;
    }

    // Accessor Methods ---------------------------------------------------------
    public
    SequenceProxyPushConsumerOperations _delegate() { return _impl; }
    /**
     * A swapped target takes effect on the next forwarded call, since every interface method reads
     * _impl at call time.
     */
    public
    void _delegate(SequenceProxyPushConsumerOperations tieObject) { _impl = tieObject; }

    public
    POA _default_POA() {
        // A null POA, whether it comes from the one-argument constructor or is passed explicitly,
        // leads to the inherited default.
        if(_poa != null) return _poa; else return super._default_POA();
    }

    // Interface Method(s) ------------------------------------------------------
    public
    void connect_sequence_push_supplier(SequencePushSupplier push_supplier) throws AlreadyConnected { _impl.connect_sequence_push_supplier(push_supplier); }
    public
    void offer_change(EventType[] added, EventType[] removed) throws InvalidEventType { _impl.offer_change(added, removed); }

    public
    void disconnect_sequence_push_consumer() { _impl.disconnect_sequence_push_consumer(); }

    /**
     * Event batches are handed to the implementation as received, and a Disconnected thrown there
     * propagates to the caller.
     */
    public
    void push_structured_events(StructuredEvent[] notifications) throws Disconnected { _impl.push_structured_events(notifications); }

    public
    void remove_all_filters() { _impl.remove_all_filters(); }
    public
    int[] get_all_filters() { return _impl.get_all_filters(); }
    public
    Filter get_filter(int id) throws FilterNotFound { return _impl.get_filter(id); }
    public
    void remove_filter(int id) throws FilterNotFound { _impl.remove_filter(id); }
    /**
     * The filter identifier returned is whatever the implementation assigns; the tie keeps no
     * bookkeeping of its own.
     */
    public
    int add_filter(Filter _new_filter) { return _impl.add_filter(_new_filter); }

    public
    void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS { _impl.validate_qos(required_qos, available_qos); }
    public
    void set_qos(Property[] qos) throws UnsupportedQoS { _impl.set_qos(qos); }
    public
    Property[] get_qos() { return _impl.get_qos(); }

    public
    void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS { _impl.validate_event_qos(required_qos, available_qos); }

    public
    EventType[] obtain_subscription_types(ObtainInfoMode mode) { return _impl.obtain_subscription_types(mode); }

    /**
     * The admin and proxy type are reported entirely by the implementation; for a proxy consumer
     * the admin is typed SupplierAdmin.
     */
    public
    SupplierAdmin MyAdmin() { return _impl.MyAdmin(); }
    public
    ProxyType MyType() { return _impl.MyType(); }
}
