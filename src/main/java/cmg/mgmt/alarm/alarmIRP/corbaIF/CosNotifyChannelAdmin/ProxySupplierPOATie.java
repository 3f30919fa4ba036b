/*
 * Adapts any ProxySupplierOperations implementation to the ProxySupplierPOA skeleton by forwarding
 * each operation, unchanged, to a stored delegate and returning its result or exception. An
 * optional POA passed at construction overrides the skeleton's default POA. Because the delegate
 * has a public setter, the object that handles a request is whichever one is set at the moment
 * that request reads the field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

/**
 * <p>Description: contains ProxySupplierPOATie class</p>
 */
public class ProxySupplierPOATie extends ProxySupplierPOA {
  /**
   * Must be set before any request is dispatched, since every method calls through it without a
   * null test.
   */
  private ProxySupplierOperations _delegate;

  private org.omg.PortableServer.POA _poa;
  public ProxySupplierPOATie( ProxySupplierOperations delegate) {
    _delegate = delegate;
  }
  public ProxySupplierPOATie( ProxySupplierOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }
  public ProxySupplierOperations _delegate() {
    return _delegate;
  }
  /**
   * Swapping the delegate does not affect calls that have already read the old one.
   */
  public void _delegate(ProxySupplierOperations delegate) {
    _delegate = delegate;
  }
  /**
   * A null _poa, as left by the one-argument constructor, selects the inherited default POA.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }
  /**
   * The delegate reports its results by setting the value of the available_qos holder.
   */
  public void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
    _delegate.validate_event_qos(required_qos, available_qos);
  }

  public EventType[] obtain_offered_types(ObtainInfoMode mode_seq) {
    return _delegate.obtain_offered_types(mode_seq);
  }

  public MappingFilter lifetime_filter() {
    return _delegate.lifetime_filter();
  }

  public void lifetime_filter(MappingFilter lifetime) {
    _delegate.lifetime_filter(lifetime);
  }

  public MappingFilter priority_filter() {
    return _delegate.priority_filter();
  }

  public void priority_filter(MappingFilter priority) {
    _delegate.priority_filter(priority);
  }

  public ConsumerAdmin MyAdmin() {
    return _delegate.MyAdmin();
  }

  public ProxyType MyType() {
    return _delegate.MyType();
  }

  public void remove_all_filters() {
    _delegate.remove_all_filters();
  }

  public int[] get_all_filters() {
    return _delegate.get_all_filters();
  }

  public Filter get_filter(int filter) throws FilterNotFound {
    return _delegate.get_filter(filter);
  }

  public void remove_filter(int filter) throws FilterNotFound {
    _delegate.remove_filter(filter);
  }

  public int add_filter(Filter new_filter) {
    return _delegate.add_filter(new_filter);
  }

  public void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
    _delegate.validate_qos(required_qos, available_qos);
  }

  public void set_qos(Property[] qos) throws UnsupportedQoS {
    _delegate.set_qos(qos);
  }

  public Property[] get_qos() {
    return _delegate.get_qos();
  }

}
