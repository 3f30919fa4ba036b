/*
 * Forwards every StructuredProxyPullSupplier operation and attribute to a held implementation, so
 * that object can be served through a POA without inheriting from StructuredProxyPullSupplierPOA.
 * No call adds checks, copies or conversions: arguments, return values and exceptions pass
 * straight through. The delegate can be replaced at any time through the _delegate setter. A POA
 * passed to the two-argument constructor takes precedence over the inherited default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.PortableServer.POA;

public class StructuredProxyPullSupplierPOATie extends StructuredProxyPullSupplierPOA
{
  /**
   * Target of all forwarded calls; a null delegate makes every operation throw a
   * NullPointerException.
   */
  private cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullSupplierOperations _delegate;
  /**
   * Null unless supplied, in which case _default_POA defers to the superclass.
   */
  private POA _poa;

  public StructuredProxyPullSupplierPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullSupplierOperations delegate)
  {

    _delegate = delegate;
  }

  public StructuredProxyPullSupplierPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullSupplierOperations delegate, POA poa)
  {

    _delegate = delegate;
    _poa = poa;
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullSupplierOperations _delegate()
  {
    return _delegate;
  }

  /**
   * Swapping the delegate leaves the POA choice untouched; calls made after this go to the new
   * object.
   */
  public void _delegate(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullSupplierOperations delegate)
  {

    _delegate = delegate;
  }

  @Override
  public POA _default_POA()
  {
    // Returns the POA supplied to the constructor when there is one, otherwise the skeleton's
    // default.
    return _poa != null ? _poa : super._default_POA();
  }

  /**
   * AlreadyConnected, if thrown, comes from the delegate, because this tie keeps no connection
   * state.
   */
  public void connect_structured_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer pull_consumer) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
  {
    _delegate.connect_structured_pull_consumer(pull_consumer);
  }

  public void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType added[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType removed[]) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    _delegate.subscription_change(added, removed);
  }

  public void disconnect_structured_pull_supplier()
  {
    _delegate.disconnect_structured_pull_supplier();
  }

  /**
   * has_event is a holder, so the flag the delegate sets is what the caller reads once this
   * returns.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent try_pull_structured_event(org.omg.CORBA.BooleanHolder has_event) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    return _delegate.try_pull_structured_event(has_event);
  }

  /**
   * Any Disconnected thrown by the delegate reaches the caller unchanged.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent pull_structured_event() throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    return _delegate.pull_structured_event();
  }

  public void remove_all_filters()
  {
    _delegate.remove_all_filters();
  }

  public int[] get_all_filters()
  {
    return _delegate.get_all_filters();
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter get_filter(int _f) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
  {
    return _delegate.get_filter(_f);
  }

  public void remove_filter(int _f) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
  {
    _delegate.remove_filter(_f);
  }

  public int add_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _f)
  {
    return _delegate.add_filter(_f);
  }

  /**
   * The delegate fills available_qos through the holder; nothing is inspected here.
   */
  public void validate_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property required_qos[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
  {
    _delegate.validate_qos(required_qos, available_qos);
  }

  public void set_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property qos[]) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
  {
    _delegate.set_qos(qos);
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] get_qos()
  {
    return _delegate.get_qos();
  }

  public void validate_event_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property required_qos[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
  {
    _delegate.validate_event_qos(required_qos, available_qos);
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] obtain_offered_types(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode)
  {
    return _delegate.obtain_offered_types(mode);
  }

  /**
   * lifetime_filter and priority_filter each come as a getter and a setter overload, mapping one
   * read-write attribute apiece onto the delegate.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter lifetime_filter()
  {
    return _delegate.lifetime_filter();
  }

  public void lifetime_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter r)
  {
    _delegate.lifetime_filter(r);
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter priority_filter()
  {
    return _delegate.priority_filter();
  }

  public void priority_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter r)
  {
    _delegate.priority_filter(r);
  }

  /**
   * This supplier side reports a ConsumerAdmin, whereas MyAdmin in the consumer tie returns a
   * SupplierAdmin.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin MyAdmin()
  {
    return _delegate.MyAdmin();
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyType MyType()
  {
    return _delegate.MyType();
  }

}
