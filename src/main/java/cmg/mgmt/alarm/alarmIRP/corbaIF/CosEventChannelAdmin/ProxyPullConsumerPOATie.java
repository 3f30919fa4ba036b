package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Implementation Tie POA of ProxyPullConsumer
 */
public class ProxyPullConsumerPOATie
	extends ProxyPullConsumerPOA
{

	/** Hold a reference to the specialized class' implementation	*/
	private ProxyPullConsumerOperations _delegate;

	/** Hold a reference to the POA for this class.	*/
	private org.omg.PortableServer.POA _poa;

	public ProxyPullConsumerPOATie(ProxyPullConsumerOperations delegate)
	{
		// The POA is left null here, so _default_POA falls back to the servant's default.
		_delegate = delegate;
	}

	public ProxyPullConsumerPOATie(ProxyPullConsumerOperations delegate, org.omg.PortableServer.POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public ProxyPullConsumerOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Lets the implementation be swapped at run time; later calls go to the new delegate.
	 */
	public void _delegate(ProxyPullConsumerOperations delegate)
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
	 * IDL to Java ProxyPullConsumerOperations.connect_pull_supplier mapping
	 * @param pull_supplier a <code>PullSupplier</code> value
	 * @exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected if an error occurs
	 * @exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError if an error occurs
	 */
	public void connect_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier pull_supplier)
		throws
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected,
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
	{
		_delegate.connect_pull_supplier(pull_supplier);
	}

	/**
	 * IDL to Java ProxyPullConsumerOperations.disconnect_pull_consumer mapping
	 */
	public void disconnect_pull_consumer()
	{
		_delegate.disconnect_pull_consumer();
	}

}
