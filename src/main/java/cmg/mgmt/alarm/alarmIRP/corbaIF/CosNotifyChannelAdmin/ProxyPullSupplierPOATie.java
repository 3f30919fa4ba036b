/*
 * Servant that ties the ProxyPullSupplierPOA skeleton to any ProxyPullSupplierOperations
 * implementation, so the implementation need not extend the skeleton. Each operation the skeleton
 * dispatches is passed to the delegate with the same arguments, and its result or declared
 * exception returns to the caller unchanged. The delegate can be replaced at run time, and later
 * calls go to the new object. A POA given at construction overrides the skeleton's default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

import org.omg.PortableServer.POA;

public class ProxyPullSupplierPOATie  extends ProxyPullSupplierPOA {

    /**
     * Must be set before any request is dispatched, because every forwarding method dereferences
     * it directly.
     */
    private ProxyPullSupplierOperations _delegate;
    /**
     * Stays null unless the two-argument constructor supplied a POA.
     */
    private POA _poa;

    public ProxyPullSupplierPOATie (ProxyPullSupplierOperations delegate) {
	this._delegate = delegate;
    }

    public ProxyPullSupplierPOATie (ProxyPullSupplierOperations delegate, POA poa) {
	this._delegate = delegate;
	this._poa = poa;
    }

    public ProxyPullSupplierOperations _delegate () {
	return this._delegate;
    }

    /**
     * Swaps the target for all later requests; calls already running in the old delegate are not
     * affected.
     */
    public void _delegate (ProxyPullSupplierOperations delegate) {
	this._delegate = delegate;
    }

    /**
     * Returns the POA given at construction, or the skeleton's default when none was given.
     */
    public org.omg.PortableServer.POA _default_POA () {
	if (_poa != null)
	    return _poa;
	else
	    return super._default_POA();
    }

    /**
     * An AlreadyConnected raised by the delegate propagates to the remote caller as the declared
     * user exception.
     */
    public void connect_any_pull_consumer (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer pull_consumer)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected {
	_delegate.connect_any_pull_consumer(pull_consumer);
    }

    public void disconnect_pull_supplier () {
	_delegate.disconnect_pull_supplier();
    }

    /**
     * has_event is an out parameter. The delegate sets its value to say whether the returned Any
     * carries an event.
     */
    public org.omg.CORBA.Any try_pull (org.omg.CORBA.BooleanHolder has_event)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected {
	return _delegate.try_pull(has_event);
    }

    public org.omg.CORBA.Any pull ()
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected {
	return _delegate.pull();
    }

    public void subscription_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] removed)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType {
	_delegate.subscription_change(added,removed);
    }

    public void remove_all_filters () {
	_delegate.remove_all_filters();
    }

    /**
     * Returns the ids that get_filter and remove_filter accept. An unknown id makes those two
     * raise FilterNotFound from the delegate.
     */
    public int [] get_all_filters () {
	return _delegate.get_all_filters();
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter get_filter (int filter_id)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound {
	return _delegate.get_filter(filter_id);
    }

    public void remove_filter (int filter_id)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound {
	_delegate.remove_filter(filter_id);
    }

    public int add_filter (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter new_filter) {
	return _delegate.add_filter(new_filter);
    }

    /**
     * required_qos is the input, and available_qos is an out holder the delegate fills. The same
     * split holds for validate_event_qos.
     */
    public void validate_qos (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property [] required_qos, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS {
	_delegate.validate_qos(required_qos,available_qos);
    }

    public void set_qos (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property [] qos)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS {
	_delegate.set_qos(qos);
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property [] get_qos () {
	return _delegate.get_qos();
    }

    public void validate_event_qos (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property [] required_qos, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS {
	_delegate.validate_event_qos(required_qos,available_qos);
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] obtain_offered_types (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode_seq) {
	return _delegate.obtain_offered_types(mode_seq);
    }

    /**
     * The getter and setter of one IDL attribute share the name lifetime_filter and differ only by
     * their parameter. priority_filter follows the same pattern.
     */
    public MappingFilter lifetime_filter () {
	return _delegate.lifetime_filter();
    }

    public void lifetime_filter (MappingFilter new_lifetime_filter) {
	_delegate.lifetime_filter(new_lifetime_filter);
    }

    public MappingFilter priority_filter () {
	return _delegate.priority_filter();
    }

    public void priority_filter (MappingFilter new_priority_filter) {
	_delegate.priority_filter(new_priority_filter);
    }

    /**
     * MyAdmin and MyType are read-only attributes, so only getters are forwarded.
     */
    public ConsumerAdmin MyAdmin () {
	return _delegate.MyAdmin();
    }

    public ProxyType MyType () {
	return _delegate.MyType();
    }

}
