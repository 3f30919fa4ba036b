/*
 * Servant that implements the proxy push consumer by forwarding every operation to a held
 * ProxyPushConsumerOperations object, so that object need not extend the skeleton class. The tie
 * may also carry its own POA, which it reports as its default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier;

public class ProxyPushConsumerPOATie extends ProxyPushConsumerPOA {

	// Instance variables
	private ProxyPushConsumerOperations _delegate;
	private org.omg.PortableServer.POA _poa;

	// Constructors
	public ProxyPushConsumerPOATie(ProxyPushConsumerOperations delegate) {
		_delegate = delegate;
	}

	public ProxyPushConsumerPOATie(ProxyPushConsumerOperations delegate, org.omg.PortableServer.POA poa) {
		_delegate = delegate;
		_poa = poa;
	}

	// Operations

	public ProxyPushConsumerOperations _delegate() {
		return _delegate;
	}

	/**
	 * Swapping the delegate redirects every later request; a null delegate makes each forwarded
	 * call throw NullPointerException.
	 */
	public void _delegate(ProxyPushConsumerOperations delegate) {
		_delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA() {
		// A POA given at construction wins; otherwise the servant falls back to the inherited
		// default.
		if (_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public void connect_push_supplier(PushSupplier push_supplier) throws AlreadyConnected {
		_delegate.connect_push_supplier(push_supplier);
	}

	public void disconnect_push_consumer() {
		_delegate.disconnect_push_consumer();
	}

	public void push(org.omg.CORBA.Any data) throws Disconnected {
		_delegate.push(data);
	}
}
