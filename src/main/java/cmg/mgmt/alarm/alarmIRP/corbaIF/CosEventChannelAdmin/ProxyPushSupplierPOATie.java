/*
 * Servant that forwards each proxy push supplier operation to a held ProxyPushSupplierOperations
 * object. It can also carry a POA to report as its default instead of the inherited one.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer;

public class ProxyPushSupplierPOATie extends ProxyPushSupplierPOA {

	// Instance variables
	private ProxyPushSupplierOperations _delegate;
	private org.omg.PortableServer.POA _poa;

	// Constructors
	public ProxyPushSupplierPOATie(ProxyPushSupplierOperations delegate) {
		_delegate = delegate;
	}

	public ProxyPushSupplierPOATie(ProxyPushSupplierOperations delegate, org.omg.PortableServer.POA poa) {
		_delegate = delegate;
		_poa = poa;
	}

	// Operations

	public ProxyPushSupplierOperations _delegate() {
		return _delegate;
	}

	/**
	 * Replacing the delegate affects all later requests; with a null delegate every forwarded call
	 * throws NullPointerException.
	 */
	public void _delegate(ProxyPushSupplierOperations delegate) {
		_delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA() {
		// The POA passed to the two-argument constructor takes precedence over the inherited
		// default.
		if (_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public void connect_push_consumer(PushConsumer push_consumer) throws AlreadyConnected, TypeError {
		_delegate.connect_push_consumer(push_consumer);
	}

	public void disconnect_push_supplier() {
		_delegate.disconnect_push_supplier();
	}
}
