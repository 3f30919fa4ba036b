/*
 * Servant that forwards every set_admin and get_admin call to an AdminPropertiesAdminOperations
 * delegate, which can be swapped, and that can be tied to a POA given at construction.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.PortableServer.POA;

public class AdminPropertiesAdminPOATie extends AdminPropertiesAdminPOA
{
	public AdminPropertiesAdminPOATie(AdminPropertiesAdminOperations delegate)
	{
		_delegate = delegate;
	}

	public AdminPropertiesAdminPOATie(AdminPropertiesAdminOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public AdminPropertiesAdminOperations _delegate() {
		return _delegate;
	}

	/**
	 * Replacing the delegate redirects later calls; a null delegate makes them throw
	 * NullPointerException.
	 */
	public void _delegate(AdminPropertiesAdminOperations delegate) {
		_delegate = delegate;
	}

	/**
	 * Uses the POA passed to the constructor when one was given, and the inherited default
	 * otherwise.
	 */
	public POA _default_POA() {
		return _poa != null? _poa : super._default_POA();
	}

	public void set_admin(Property props[])
		throws UnsupportedAdmin
	{
		_delegate.set_admin(props);
	}

	public Property[] get_admin()
	{
		return _delegate.get_admin();
	}


	private AdminPropertiesAdminOperations _delegate;
	private POA _poa;
}
