/*
 * Lets an object that only implements ProxyPushSupplierOperations serve CORBA requests. It does
 * this by extending the ProxyPushSupplierPOA skeleton and forwarding every operation, with the
 * same arguments and results, to a held delegate. Exceptions thrown by the delegate pass straight
 * back through the skeleton. The POA given at construction, if any, is reported as the default
 * POA; otherwise the inherited default is used. The delegate can be replaced at run time, and each
 * call uses whichever delegate is set when that call reads the field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

/**
 * <p>Description: contains ProxyPushSupplierPOATie class</p>
 */
public class ProxyPushSupplierPOATie extends ProxyPushSupplierPOA {
    /**
     * Every forwarding method dereferences this field, so it must be non-null before requests
     * arrive, or they fail with NullPointerException.
     */
    private ProxyPushSupplierOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the superclass.
     */
    private org.omg.PortableServer.POA _poa;
    public ProxyPushSupplierPOATie(ProxyPushSupplierOperations delegate) {
        _delegate = delegate;
    }
    public ProxyPushSupplierPOATie(ProxyPushSupplierOperations delegate, org.omg.PortableServer.POA poa) {
        _delegate = delegate;
        _poa = poa;
    }
    public ProxyPushSupplierOperations _delegate() {
        return _delegate;
    }
    /**
     * Affects only calls that read the field afterwards. A call already inside a forwarding method
     * keeps the delegate it read.
     */
    public void _delegate(ProxyPushSupplierOperations delegate) {
        _delegate = delegate;
    }
    /**
     * Returning the stored POA makes implicit activation through _this() use that POA instead of
     * the skeleton's default.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (_poa != null) {
            return _poa;
        }
        else {
            return super._default_POA();
        }
    }
    public void resume_connection() throws ConnectionAlreadyActive, NotConnected {
        _delegate.resume_connection();
    }

    public void suspend_connection() throws ConnectionAlreadyInactive, NotConnected {
        _delegate.suspend_connection();
    }

    public void connect_any_push_consumer(PushConsumer push_consumer) throws AlreadyConnected, TypeError {
        _delegate.connect_any_push_consumer(push_consumer);
    }

    public void disconnect_push_supplier() {
        _delegate.disconnect_push_supplier();
    }

    /**
     * Both arrays are passed on unchanged, and any InvalidEventType comes from the delegate.
     */
    public void subscription_change(EventType[] added, EventType[] removed) throws InvalidEventType {
        _delegate.subscription_change(added, removed);
    }

    public void remove_all_filters() {
        _delegate.remove_all_filters();
    }

    public int[] get_all_filters() {
        return _delegate.get_all_filters();
    }

    public Filter get_filter(int filter) throws FilterNotFound {
        return _delegate.get_filter(filter);
    }

    public void remove_filter(int filter) throws FilterNotFound {
        _delegate.remove_filter(filter);
    }

    public int add_filter(Filter new_filter) {
        return _delegate.add_filter(new_filter);
    }

    /**
     * available_qos is a holder, so whatever the delegate stores in its value is visible to the
     * caller after return.
     */
    public void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
        _delegate.validate_qos(required_qos, available_qos);
    }

    public void set_qos(Property[] qos) throws UnsupportedQoS {
        _delegate.set_qos(qos);
    }

    public Property[] get_qos() {
        return _delegate.get_qos();
    }

    public void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
        _delegate.validate_event_qos(required_qos, available_qos);
    }

    public EventType[] obtain_offered_types(ObtainInfoMode mode) {
        return _delegate.obtain_offered_types(mode);
    }

    /**
     * The overloads without and with an argument act as the getter and setter of the same
     * attribute; both are forwarded.
     */
    public MappingFilter lifetime_filter() {
        return _delegate.lifetime_filter();
    }

    public void lifetime_filter(MappingFilter lifetime) {
        _delegate.lifetime_filter(lifetime);
    }

    public MappingFilter priority_filter() {
        return _delegate.priority_filter();
    }

    public void priority_filter(MappingFilter priority) {
        _delegate.priority_filter(priority);
    }

    public ConsumerAdmin MyAdmin() {
        return _delegate.MyAdmin();
    }

    public ProxyType MyType() {
        return _delegate.MyType();
    }

}
