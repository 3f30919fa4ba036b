/*
 * Lets an object that only implements ConsumerAdminOperations serve requests: both operations
 * forward to a replaceable delegate. _default_POA returns the POA given at construction, or the
 * inherited default when none was given.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.PortableServer.POA;

public class ConsumerAdminPOATie extends ConsumerAdminPOA
{

	private ConsumerAdminOperations _delegate;
	private POA _poa;

	public ConsumerAdminPOATie(ConsumerAdminOperations delegate)
	{
		_delegate = delegate;
	}

	public ConsumerAdminPOATie(ConsumerAdminOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public ConsumerAdminOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Later requests go to the new delegate; a null delegate makes them throw
	 * NullPointerException.
	 */
	public void _delegate(ConsumerAdminOperations delegate)
	{
		_delegate = delegate;
	}

	public POA _default_POA()
	{
		if(_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public ProxyPullSupplier obtain_pull_supplier()
	{
		return _delegate.obtain_pull_supplier();
	}

	public ProxyPushSupplier obtain_push_supplier()
	{
		return _delegate.obtain_push_supplier();
	}
}
