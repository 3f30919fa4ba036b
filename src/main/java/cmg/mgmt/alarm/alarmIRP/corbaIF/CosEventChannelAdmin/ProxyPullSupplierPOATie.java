package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Implementation Tie POA of ProxyPullSupplier
 */
public class ProxyPullSupplierPOATie
	extends ProxyPullSupplierPOA
{

	/** Hold a reference to the specialized class' implementation	*/
	private ProxyPullSupplierOperations _delegate;

	/** Hold a reference to the POA for this class.	*/
	private org.omg.PortableServer.POA _poa;

	public ProxyPullSupplierPOATie(ProxyPullSupplierOperations delegate)
	{
		// The POA is left null here, so _default_POA falls back to the servant's default.
		_delegate = delegate;
	}

	public ProxyPullSupplierPOATie(ProxyPullSupplierOperations delegate, org.omg.PortableServer.POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public ProxyPullSupplierOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Lets the implementation be swapped at run time; later calls go to the new delegate.
	 */
	public void _delegate(ProxyPullSupplierOperations delegate)
	{
		_delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA()
	{
		// A POA given to the constructor takes precedence over the inherited default.
		if (_poa != null)
			return _poa;
		else    
			return super._default_POA();
	}

	/**
	 * IDL to Java ProxyPullSupplierOperations.connect_pull_consumer mapping
	 * @param pull_consumer a <code>PullConsumer</code> value
	 * @exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected if an error occurs
	 */
	public void connect_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer pull_consumer)
		throws
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
	{
		_delegate.connect_pull_consumer(pull_consumer);
	}

	/**
	 * IDL to Java ProxyPullSupplierOperations.pull mapping
	 * @return an <code>Any</code> value
	 * @exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected if an error occurs
	 */
	public org.omg.CORBA.Any pull()
		throws
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
	{
		return _delegate.pull();
	}

	/**
	 * IDL to Java ProxyPullSupplierOperations.try_pull mapping
	 * @param has_event a <code>BooleanHolder</code> value
	 * @return an <code>Any</code> value
	 * @exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected if an error occurs
	 */
	public org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder has_event)
		throws
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
	{
		// The delegate sets has_event to tell whether the returned Any carries an event.
		return _delegate.try_pull(has_event);
	}

	/**
	 * IDL to Java ProxyPullSupplierOperations.disconnect_pull_supplier mapping
	 */
	public void disconnect_pull_supplier()
	{
		_delegate.disconnect_pull_supplier();
	}

}
