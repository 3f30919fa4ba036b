/*
 * Servant that ties the ProxyPushConsumerPOA skeleton to a separate ProxyPushConsumerOperations
 * object. Each incoming operation, from connect_any_push_supplier to MyType, is forwarded
 * unchanged to that delegate, together with its result or declared exception. The delegate may be
 * replaced through the setter. The POA passed to the two-argument constructor, when present, is
 * what _default_POA reports.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.PortableServer.POA;

public class ProxyPushConsumerPOATie  extends ProxyPushConsumerPOA {

    /**
     * Every forwarding method calls through this field without a null check, so it must be set
     * before requests arrive.
     */
    private ProxyPushConsumerOperations _delegate;
    /**
     * Null when the one-argument constructor was used, which makes _default_POA fall back to the
     * skeleton's choice.
     */
    private POA _poa;

    public ProxyPushConsumerPOATie (ProxyPushConsumerOperations delegate) {
	this._delegate = delegate;
    }

    public ProxyPushConsumerPOATie (ProxyPushConsumerOperations delegate, POA poa) {
	this._delegate = delegate;
	this._poa = poa;
    }

    public ProxyPushConsumerOperations _delegate () {
	return this._delegate;
    }

    public void _delegate (ProxyPushConsumerOperations delegate) {
	this._delegate = delegate;
    }

    /**
     * Prefers the POA given at construction over the inherited default.
     */
    public org.omg.PortableServer.POA _default_POA () {
	if (_poa != null)
	    return _poa;
	else
	    return super._default_POA();
    }

    public void connect_any_push_supplier (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected {
	_delegate.connect_any_push_supplier(push_supplier);
    }

    public void disconnect_push_consumer () {
	_delegate.disconnect_push_consumer();
    }

    /**
     * Disconnected raised by the delegate reaches the pushing caller unchanged.
     */
    public void push (org.omg.CORBA.Any data)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected {
	_delegate.push(data);
    }

    /**
     * added and removed are passed straight through. Any InvalidEventType comes from the delegate.
     */
    public void offer_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] removed)
	throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType {
	_delegate.offer_change(added,removed);
    }

    public void remove_all_filters () {
	_delegate.remove_all_filters();
    }

    /**
     * add_filter returns an id, and get_all_filters lists those ids. get_filter and remove_filter
     * look one up and raise FilterNotFound for an unknown id.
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

    public int add_filter (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter f) {
	return _delegate.add_filter(f);
    }

    /**
     * available_qos is an out holder filled by the delegate, and UnsupportedQoS from the delegate
     * reaches the caller.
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

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType [] obtain_subscription_types (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode) {
	return _delegate.obtain_subscription_types(mode);
    }

    /**
     * Read-only attribute getters: MyAdmin returns the SupplierAdmin side, unlike the
     * ConsumerAdmin returned by the pull supplier tie.
     */
    public SupplierAdmin MyAdmin () {
	return _delegate.MyAdmin();
    }

    public ProxyType MyType () {
	return _delegate.MyType();
    }

}
