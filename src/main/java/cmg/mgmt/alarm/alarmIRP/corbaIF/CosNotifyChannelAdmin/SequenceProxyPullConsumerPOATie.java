/*
 * Serves SequenceProxyPullConsumer requests on a POA by forwarding each operation, with the same
 * arguments and results, to a separate SequenceProxyPullConsumerOperations object. This lets an
 * implementation object be served without extending the POA skeleton class. The delegate can be
 * replaced at run time, and the POA is either given at construction or taken from the inherited
 * default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.PortableServer.POA;

public class SequenceProxyPullConsumerPOATie
	extends SequenceProxyPullConsumerPOA
{
	/**
	 * Target of every forwarded call; if it is null, any forwarded operation fails with a
	 * NullPointerException.
	 */
	private SequenceProxyPullConsumerOperations _delegate;

	/**
	 * Stays null unless the two-argument constructor supplies it.
	 */
	private POA _poa;
	public SequenceProxyPullConsumerPOATie(SequenceProxyPullConsumerOperations delegate)
	{
		_delegate = delegate;
	}
	public SequenceProxyPullConsumerPOATie(SequenceProxyPullConsumerOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}
	public SequenceProxyPullConsumerOperations _delegate()
	{
		return _delegate;
	}
	/**
	 * Swapping the delegate redirects all later requests; calls already running keep the object
	 * they started with.
	 */
	public void _delegate(SequenceProxyPullConsumerOperations delegate)
	{
		_delegate = delegate;
	}
	/**
	 * Returns the POA given at construction if there is one, otherwise the inherited default POA.
	 */
	public POA _default_POA()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}
	public  void resume_connection()
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
	{
// Exceptions thrown by the delegate pass straight through to the CORBA caller.
_delegate.resume_connection();
	}

	public  void suspend_connection()
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
	{
_delegate.suspend_connection();
	}

	public  void connect_sequence_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullSupplier pull_supplier)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
	{
_delegate.connect_sequence_pull_supplier(pull_supplier);
	}

	public  void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] deleted)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
	{
_delegate.offer_change(added,deleted);
	}

	public  void disconnect_sequence_pull_consumer()
	{
_delegate.disconnect_sequence_pull_consumer();
	}

	public  void remove_all_filters()
	{
_delegate.remove_all_filters();
	}

	public  int[] get_all_filters()
	{
return _delegate.get_all_filters();
	}

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter get_filter(int filter)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
	{
return _delegate.get_filter(filter);
	}

	public  void remove_filter(int filter)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
	{
_delegate.remove_filter(filter);
	}

	/**
	 * Returns whatever filter id the delegate assigns.
	 */
	public  int add_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter filter)
	{
return _delegate.add_filter(filter);
	}

	/**
	 * The holder goes to the delegate as it is, so whatever the delegate stores in available_qos
	 * is what the caller receives.
	 */
	public  void validate_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
	{
_delegate.validate_qos(required_qos,available_qos);
	}

	public  void set_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] qos)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
	{
_delegate.set_qos(qos);
	}

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] get_qos()
	{
return _delegate.get_qos();
	}

	public  void validate_event_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
	{
_delegate.validate_event_qos(required_qos,available_qos);
	}

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] obtain_subscription_types(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode)
	{
return _delegate.obtain_subscription_types(mode);
	}

	/**
	 * Returns a SupplierAdmin, the admin type for this consumer-side proxy.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin MyAdmin()
	{
return _delegate.MyAdmin();
	}

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyType MyType()
	{
return _delegate.MyType();
	}


}
