package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;

import org.omg.PortableServer.POA;

/**
 * This class implements the operations specified in the CORBA interface
 * <code>ProxyPullConsumer</code>. To implement the operations, this class relies
 * on the <code>ProxyPullConsumerOperations</code> object.
 *
 * <BR><BR><BR><B>IDL mapping:</B><BR><BR>
 * This class is an implementation of the IDL interface: <code>CosNotifyChannelAdmin::ProxyPullConsumer</code>.
 *
 */
public class ProxyPullConsumerPOATie extends ProxyPullConsumerPOA {

  // Delegate field.
  // -----------------------------------------------------------------------

  // Stores the ProxyPullConsumerOperations object.
  private ProxyPullConsumerOperations _delegate;

  // Poa field.
  // -----------------------------------------------------------------------

  /**
   * Poa object. This field stores the value specified at construction time.
   */
  private POA _poa;

  // Constructors.
  // -----------------------------------------------------------------------

  /**
   * Constructor method.
   *
   * @param delegate  The object declared as <code>ProxyPullConsumerOperations</code>.
   */
  public ProxyPullConsumerPOATie(ProxyPullConsumerOperations delegate) {
    // _poa stays null, so _default_POA falls back to the inherited POA.
    _delegate = delegate;
  }

  /**
   * Constructor method.
   *
   * @param delegate     The object declared as <code>ProxyPullConsumerOperations</code>.
   * @param poa          The poa object.
   */
  public ProxyPullConsumerPOATie(ProxyPullConsumerOperations delegate, POA poa) {
    _delegate = delegate;
    // A null poa behaves the same as the one-argument constructor.
    _poa = poa;
  }

  // Delegate methods.
  // -----------------------------------------------------------------------

  /**
   * Returns the delegate.
   *
   * @return    The <code>ProxyPullConsumerOperations</code> object.
   */
  public ProxyPullConsumerOperations _delegate() {
    // All forwarded operations rely on this being non-null; a null delegate makes every call throw
    // NullPointerException.
    return _delegate;
  }

  /**
   * Sets the delegate.
   *
   * @param     delegate   The <code>ProxyPullConsumerOperations</code> object.
   */
  public void _delegate(ProxyPullConsumerOperations delegate) {
    // Swapping the delegate has no lock; calls already running keep the old object, and later
    // calls use the new one.
    _delegate = delegate;
  }

  /**
   * Returns the poa given at construction time, or the default one if none was given.
   *
   * @return    The poa object.
   */
  public POA _default_POA() {
    // A POA given at construction wins over the inherited default.
    if(_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  // Inherited methods from ProxyPullConsumer interface.
  // --------------------------------------------------------------------

  /** This operation instructs the channel to resume the flow of events passing
   * to/from the proxy.
   *
   * @exception ConnectionAlreadyActive
   * @exception NotConnected
   */
  public void resume_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected {
    // Each operation forwards to the delegate unchanged; state checks such as connection status
    // and the exceptions they raise are the delegate's.
    _delegate.resume_connection();
  }

  /** This operation instructs the channel to suspend the flow of events passing to/from
   * the proxy.
   *
   * @exception ConnectionAlreadyInactive
   * @exception NotConnected
   */
  public void suspend_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected {
    _delegate.suspend_connection();
  }

  /** This operation connects a pull supplier to this proxy consumer.
   * The operation raises AlreadyConnected when the consumer proxy is
   * already connected.
   *
   * @param pull_supplier Pull supplier interface
   * @exception AlreadyConnected
   * @exception TypeError
   */
  public void connect_any_pull_supplier(PullSupplier pull_supplier)
        throws AlreadyConnected, TypeError {
    // Whether a second connect raises AlreadyConnected depends only on the delegate; this wrapper
    // keeps no connection state.
    _delegate.connect_any_pull_supplier(pull_supplier);
  }

  // Inherited methods from PullConsumer interface.
  // --------------------------------------------------------------------

  public void disconnect_pull_consumer() {
    // This servant stays active after the delegate disconnects; deactivating it is left to the
    // caller.
    _delegate.disconnect_pull_consumer();
  }

  public void offer_change(EventType[] added, EventType[] removed) throws InvalidEventType {
    // Both arrays are passed through as-is, so the delegate alone decides how empty arrays or
    // InvalidEventType are handled.
    _delegate.offer_change(added, removed);
  }

  // Inherited methods from ProxyConsumer interface.
  // --------------------------------------------------------------------

  /**
   * This operation removes all filter objects associated with the consumer.
   */
  public void remove_all_filters() {
    // Filter state lives only in the delegate.
    _delegate.remove_all_filters();
  }

  /**
   * This operation requests a list of all filter objects that are associated with
   * consumer. It returns an identifier associated with each Filter object which is
   * unique in the context of this consumer.
   *
   * @return    filterIdList  List of filter identifiers (sequence of int).
   */
  public int[] get_all_filters() {
    return _delegate.get_all_filters();
  }

  /**
   * This operation returns the filter object associated with the given filter_id.
   *
   * @param       filterId      Filter identifier.
   * @return      filter        The requisit filter object.
   * @exceptions  FilterNotFound
   */
  public Filter get_filter(int filterId) throws FilterNotFound {
    return _delegate.get_filter(filterId);
  }

  /**
   * This operation removes the Filter object identified by the parameter filter_id.
   * If a filter is not found, it raises an exception.
   *
   * @param       filterId      Filter identifier.
   * @exceptions  FilterNotFound
   */
  public void remove_filter(int filterId) throws FilterNotFound {
    _delegate.remove_filter(filterId);
  }

  /**
   * This operation associates the specified filter to the event consumer. A filter
   * object associated with a consumer is used to determine which of the events it
   * wishes to offer to the event consumer. This operation returns an identifier
   * associated with the relationship.
   *
   * @param       filter        The filter object.
   * @return      filterId      The identifier associated with the filter.
   */
  public int add_filter(Filter filter) {
    return _delegate.add_filter(filter);
  }

  /**
   * This operation is used to determine if a given quality of service is supported.
   *
   * @param       required    A sequence of quality of service property name/value pairs
   *                          (List of Property).
   * @param       available  A sequence of quality of service property range structures
   *                        NamedPropertyRangeSeq.
   * @exceptions  UnsupportedQoS raised when the requested QoS is not supported.
   */
  public void validate_qos(Property[] required, NamedPropertyRangeSeqHolder available) throws UnsupportedQoS {
    // The holder is passed through so the delegate can fill in the supported ranges.
    _delegate.validate_qos(required, available);
  }

  /**
   * This operation sets the QoS properties.
   *
   * @param       qos    The desired set of QoS properties (List of properties).
   * @exceptions  UnsupportedQoS
   */
  public void set_qos(Property[] qos) throws UnsupportedQoS {
    _delegate.set_qos(qos);
  }

  /**
   * This operation provides the current set of QoS property settings.
   *
   * @return  The current set of QoS property settings.
   */
  public Property[] get_qos() {
    return _delegate.get_qos();
  }

  /**
   * This operation is used to determine if a given set of event related quality of service
   * properties is supported.
   *
   * @param       events  A sequence of event quality of service property name/value pairs
   * @param       available  A sequence of event quality of service property range structures
   * @exceptions  UnsupportedQoS raised when the requested QoS is not supported.
   */
  public void validate_event_qos(Property[] events, NamedPropertyRangeSeqHolder available) throws UnsupportedQoS {
    _delegate.validate_event_qos(events, available);
  }

  public EventType[] obtain_subscription_types(ObtainInfoMode mode) {
    // The mode is passed through and the delegate decides what list to return.
    return _delegate.obtain_subscription_types(mode);
  }

  /**
   * Returns the Administration interface that created the Proxy interface.
   *
   * @return    supplierAdmin The Administration interface that created the Proxy interface.
   * */
  public SupplierAdmin MyAdmin() {
    return _delegate.MyAdmin();
  }

  /**
   * Returns the ProxyType of the Proxy.
   *
   * @return    proxyType The ProxyType of the Proxy.
   * */
  public ProxyType MyType() {
    return _delegate.MyType();
  }

}
