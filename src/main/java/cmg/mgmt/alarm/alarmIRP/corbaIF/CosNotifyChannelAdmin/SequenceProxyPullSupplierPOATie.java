/*
 * Serves SequenceProxyPullSupplier requests on a POA by forwarding every operation and attribute
 * access unchanged to a SequenceProxyPullSupplierOperations delegate. Requests go from the POA
 * skeleton into this tie and then to the delegate, and results and exceptions return along the
 * same path. The delegate can be replaced at run time, and the POA comes from the constructor or
 * from the inherited default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.PortableServer.POA;

public class SequenceProxyPullSupplierPOATie
	extends SequenceProxyPullSupplierPOA
{
	/**
	 * Receives every forwarded call; it must be set before requests arrive, or each call fails
	 * with a NullPointerException.
	 */
	private SequenceProxyPullSupplierOperations _delegate;

	/**
	 * Stays null unless the two-argument constructor supplies it, and in that case _default_POA
	 * falls back to the superclass.
	 */
	private POA _poa;
	public SequenceProxyPullSupplierPOATie(SequenceProxyPullSupplierOperations delegate)
	{
		_delegate = delegate;
	}
	public SequenceProxyPullSupplierPOATie(SequenceProxyPullSupplierOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}
	public SequenceProxyPullSupplierOperations _delegate()
	{
		return _delegate;
	}
	/**
	 * Later requests go to the new delegate, and no state moves over from the old one.
	 */
	public void _delegate(SequenceProxyPullSupplierOperations delegate)
	{
		_delegate = delegate;
	}
	/**
	 * A POA passed to the constructor takes precedence over the inherited default.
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
	public  void connect_sequence_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumer pull_consumer)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
	{
_delegate.connect_sequence_pull_consumer(pull_consumer);
	}

	public  void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] deleted)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
	{
_delegate.subscription_change(added,deleted);
	}

	public  void disconnect_sequence_pull_supplier()
	{
_delegate.disconnect_sequence_pull_supplier();
	}

	/**
	 * has_event is an out holder the delegate sets, so the caller learns whether any events came
	 * back; max_number is passed through unchecked.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent[] try_pull_structured_events(int max_number, org.omg.CORBA.BooleanHolder has_event)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
	{
return _delegate.try_pull_structured_events(max_number,has_event);
	}

	/**
	 * Passes max_number through unchanged, so any limit on the batch size is applied only by the
	 * delegate.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent[] pull_structured_events(int max_number)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
	{
return _delegate.pull_structured_events(max_number);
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

	public  int add_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter filter)
	{
return _delegate.add_filter(filter);
	}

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

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] obtain_offered_types(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode)
	{
return _delegate.obtain_offered_types(mode);
	}

	/**
	 * Read accessor of the lifetime_filter attribute; the overload taking a MappingFilter below is
	 * its write accessor, and both forward to the delegate.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter lifetime_filter()
	{
return _delegate.lifetime_filter();
	}

	public void lifetime_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter lifetime_filter)
	{
_delegate.lifetime_filter(lifetime_filter);
	}

	/**
	 * The priority_filter pair works the same way as lifetime_filter: one read accessor and one
	 * write accessor, both forwarded.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter priority_filter()
	{
return _delegate.priority_filter();
	}

	public void priority_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter priority_filter)
	{
_delegate.priority_filter(priority_filter);
	}

	/**
	 * Returns a ConsumerAdmin, matching this supplier-side proxy, while the consumer tie returns a
	 * SupplierAdmin.
	 */
	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin MyAdmin()
	{
return _delegate.MyAdmin();
	}

	public  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyType MyType()
	{
return _delegate.MyType();
	}


}
