/*
 * Adapter servant that forwards every StructuredPullSupplier operation, including
 * subscription_change, to a separate delegate object, so the implementation need not extend the
 * skeleton class.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public class StructuredPullSupplierPOATie extends StructuredPullSupplierPOA {
	/**
	 * Target of every forwarded call and replaceable at runtime through _delegate(delegate); while
	 * it is null, each forwarded call throws NullPointerException.
	 */
	private StructuredPullSupplierOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public StructuredPullSupplierPOATie(StructuredPullSupplierOperations delegate) {
		this._delegate = delegate;
	}

	public StructuredPullSupplierPOATie(StructuredPullSupplierOperations delegate, org.omg.PortableServer.POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	public StructuredPullSupplierOperations _delegate() {
		return this._delegate;
	}

	public void _delegate(StructuredPullSupplierOperations delegate) {
		this._delegate = delegate;
	}

	/**
	 * The POA given to the two-argument constructor wins; with the one-argument constructor _poa
	 * stays null and the Servant's default is used.
	 */
	public org.omg.PortableServer.POA _default_POA() {
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public void disconnect_structured_pull_supplier() {
		_delegate.disconnect_structured_pull_supplier();
	}

	public StructuredEvent try_pull_structured_event(org.omg.CORBA.BooleanHolder has_event) throws Disconnected {
		return _delegate.try_pull_structured_event(has_event);
	}

	public StructuredEvent pull_structured_event() throws Disconnected {
		return _delegate.pull_structured_event();
	}

	public void subscription_change(EventType added[], EventType removed[]) throws InvalidEventType {
		_delegate.subscription_change(added, removed);
	}
}
