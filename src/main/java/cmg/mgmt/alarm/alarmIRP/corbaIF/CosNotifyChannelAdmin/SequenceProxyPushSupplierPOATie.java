/*
 * Serves an object that implements SequenceProxyPushSupplierOperations through a POA by extending
 * SequenceProxyPushSupplierPOA and forwarding each interface method to _impl unchanged. Calls
 * covering connection state, subscriptions, filters, QoS, mapping-filter attributes and the owning
 * admin all flow through to that object. The optional POA given at construction takes precedence
 * over the skeleton's default, and _delegate reads or replaces the target.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

import org.omg.PortableServer.POA;

public
class SequenceProxyPushSupplierPOATie extends SequenceProxyPushSupplierPOA {
// default POA to associate with this tie object.
private POA _poa;

// instance of interface implementation.
private SequenceProxyPushSupplierOperations _impl;


    // Constructor(s) -----------------------------------------------------------
    public
    SequenceProxyPushSupplierPOATie(SequenceProxyPushSupplierOperations tieObject) {
        // Leaves _poa null, so _default_POA defers to the inherited default.
        _impl = tieObject;
    }
    public
    SequenceProxyPushSupplierPOATie(SequenceProxyPushSupplierOperations tieObject, POA poa) {
        _impl = tieObject;
        _poa  = poa;
    }

    // Accessor Methods ---------------------------------------------------------
    public
    SequenceProxyPushSupplierOperations _delegate() { return _impl; }
    /**
     * Later calls go to the new target, because each forwarded method reads _impl when it runs.
     */
    public
    void _delegate(SequenceProxyPushSupplierOperations tieObject) { _impl = tieObject; }

    public
    POA _default_POA() {
        // Only a non-null POA from the constructor overrides the skeleton's default.
        if(_poa != null) return _poa; else return super._default_POA();
    }

    // Interface Method(s) ------------------------------------------------------
    public
    void resume_connection() throws ConnectionAlreadyActive, NotConnected { _impl.resume_connection(); }
    /**
     * Suspend, like resume_connection above, forwards directly. Whether ConnectionAlreadyActive,
     * ConnectionAlreadyInactive or NotConnected is raised is decided only by the implementation.
     */
    public
    void suspend_connection() throws ConnectionAlreadyInactive, NotConnected { _impl.suspend_connection(); }

    public
    void connect_sequence_push_consumer(SequencePushConsumer push_consumer) throws AlreadyConnected, TypeError { _impl.connect_sequence_push_consumer(push_consumer); }
    /**
     * Subscription_change and obtain_offered_types are the supplier-side counterparts of
     * offer_change and obtain_subscription_types on the consumer tie.
     */
    public
    void subscription_change(EventType[] added, EventType[] removed) throws InvalidEventType { _impl.subscription_change(added, removed); }

    public
    void disconnect_sequence_push_supplier() { _impl.disconnect_sequence_push_supplier(); }

    public
    void remove_all_filters() { _impl.remove_all_filters(); }
    public
    int[] get_all_filters() { return _impl.get_all_filters(); }
    public
    Filter get_filter(int id) throws FilterNotFound { return _impl.get_filter(id); }
    public
    void remove_filter(int id) throws FilterNotFound { _impl.remove_filter(id); }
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
    EventType[] obtain_offered_types(ObtainInfoMode mode) { return _impl.obtain_offered_types(mode); }

    /**
     * Lifetime_filter and priority_filter each come as an IDL attribute pair: the no-argument form
     * reads the value and the one-argument form sets it. Both are held only by the implementation.
     */
    public
    MappingFilter lifetime_filter() { return _impl.lifetime_filter(); }
    public
    void lifetime_filter(MappingFilter _arg) { _impl.lifetime_filter(_arg); }
    public
    MappingFilter priority_filter() { return _impl.priority_filter(); }
    public
    void priority_filter(MappingFilter _arg) { _impl.priority_filter(_arg); }

    /**
     * A proxy supplier reports a ConsumerAdmin as its admin, where the consumer tie reports a
     * SupplierAdmin.
     */
    public
    ConsumerAdmin MyAdmin() { return _impl.MyAdmin(); }
    public
    ProxyType MyType() { return _impl.MyType(); }
}
