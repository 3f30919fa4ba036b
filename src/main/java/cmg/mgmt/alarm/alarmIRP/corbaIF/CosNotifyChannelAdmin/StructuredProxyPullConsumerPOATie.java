/*
 * Lets an object that implements StructuredProxyPullConsumerOperations be served through a POA
 * without extending StructuredProxyPullConsumerPOA itself. Each operation and attribute is
 * forwarded unchanged to the held delegate, and exceptions from the delegate reach the caller as
 * they are. The delegate is set at construction and can be swapped later through the _delegate
 * setter, after which calls reach the new object. A POA given to the two-argument constructor
 * overrides the skeleton's default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.PortableServer.POA;

public class StructuredProxyPullConsumerPOATie extends StructuredProxyPullConsumerPOA
{
  /**
   * Receives every forwarded call; if it is null, any operation fails with a NullPointerException.
   */
  private cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullConsumerOperations _delegate;
  /**
   * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
   * the inherited default.
   */
  private POA _poa;

  public StructuredProxyPullConsumerPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullConsumerOperations delegate)
  {

    _delegate = delegate;
  }

  public StructuredProxyPullConsumerPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullConsumerOperations delegate, POA poa)
  {

    _delegate = delegate;
    _poa = poa;
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullConsumerOperations _delegate()
  {
    return _delegate;
  }

  /**
   * Replacing the delegate affects only calls made after this returns; the held POA is left as it
   * is.
   */
  public void _delegate(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.StructuredProxyPullConsumerOperations delegate)
  {

    _delegate = delegate;
  }

  @Override
  public POA _default_POA()
  {
    // A null _poa means no POA was supplied, so the choice is left to the superclass.
    return _poa != null ? _poa : super._default_POA();
  }

  public void resume_connection() throws ConnectionAlreadyActive, NotConnected
  {
    _delegate.resume_connection();
  }

  public void suspend_connection() throws ConnectionAlreadyInactive, NotConnected
  {
    _delegate.suspend_connection();
  }

  /**
   * Both AlreadyConnected and TypeError can come only from the delegate, because this method adds
   * no checks of its own.
   */
  public void connect_structured_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier pull_supplier) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
  {
    _delegate.connect_structured_pull_supplier(pull_supplier);
  }

  public void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType added[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType removed[]) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    _delegate.offer_change(added, removed);
  }

  public void disconnect_structured_pull_consumer()
  {
    _delegate.disconnect_structured_pull_consumer();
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
   * available_qos is a holder, so whatever the delegate stores in it is visible to the caller
   * after the call.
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

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] obtain_subscription_types(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode)
  {
    return _delegate.obtain_subscription_types(mode);
  }

  /**
   * MyAdmin and MyType are read-only attribute accessors, forwarded the same way as the
   * operations.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin MyAdmin()
  {
    return _delegate.MyAdmin();
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyType MyType()
  {
    return _delegate.MyType();
  }

}
