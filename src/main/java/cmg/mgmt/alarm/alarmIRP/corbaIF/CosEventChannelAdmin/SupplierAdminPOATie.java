/*
 * Servant that forwards both obtain operations to a held SupplierAdminOperations object. It may
 * also report its own POA as the default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public class SupplierAdminPOATie extends SupplierAdminPOA {

	// Instance variables
	private SupplierAdminOperations _delegate;
	private org.omg.PortableServer.POA _poa;

	// Constructors
	public SupplierAdminPOATie(SupplierAdminOperations delegate) {
		_delegate = delegate;
	}

	public SupplierAdminPOATie(SupplierAdminOperations delegate, org.omg.PortableServer.POA poa) {
		_delegate = delegate;
		_poa = poa;
	}

	// Operations

	public SupplierAdminOperations _delegate() {
		return _delegate;
	}

	/**
	 * A new delegate serves every later request, and a null one makes forwarded calls throw
	 * NullPointerException.
	 */
	public void _delegate(SupplierAdminOperations delegate) {
		_delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA() {
		// Prefers the POA given at construction and otherwise uses the inherited default.
		if (_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public ProxyPullConsumer obtain_pull_consumer() {
		return _delegate.obtain_pull_consumer();
	}

	public ProxyPushConsumer obtain_push_consumer() {
		return _delegate.obtain_push_consumer();
	}
}
