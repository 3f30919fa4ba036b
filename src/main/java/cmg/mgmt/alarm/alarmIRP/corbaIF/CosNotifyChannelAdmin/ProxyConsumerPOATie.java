package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;

import org.omg.PortableServer.POA;

/**
 * This class implements the operations specified in the CORBA interface
 * <code>ProxyConsumer</code>. To implement the operations, this class relies
 * on the <code>ProxyConsumerOperations</code> object.
 *
 * <BR><BR><BR><B>IDL mapping:</B><BR><BR>
 * This class is an implementation of the IDL interface: <code>CosNotifyChannelAdmin::ProxyConsumer</code>.
 *
 */
public class ProxyConsumerPOATie extends ProxyConsumerPOA {

  // Delegate field.
  // -----------------------------------------------------------------------

  // Stores the ProxyConsumerOperations object.
  private ProxyConsumerOperations _delegate;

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
   * @param delegate  The object declared as <code>ProxyConsumerOperations</code>.
   */
  public ProxyConsumerPOATie(ProxyConsumerOperations delegate) {
    // Only the delegate is set, so _poa stays null and _default_POA falls back to the inherited
    // POA.
    _delegate = delegate;
  }

  /**
   * Constructor method.
   *
   * @param delegate     The object declared as <code>ProxyConsumerOperations</code>.
   * @param poa          The poa object.
   */
  public ProxyConsumerPOATie(ProxyConsumerOperations delegate, POA poa) {
    // A null poa here behaves the same as the one-argument constructor, because _default_POA
    // checks for null.
    _delegate = delegate;
    _poa = poa;
  }

  // Delegate methods.
  // -----------------------------------------------------------------------

  /**
   * Returns the delegate.
   *
   * @return    The <code>ProxyConsumerOperations</code> object.
   */
  public ProxyConsumerOperations _delegate() {
    // Every operation below forwards to this object, so it must be non-null before any request
    // arrives or the call throws NullPointerException.
    return _delegate;
  }

  /**
   * Sets the delegate.
   *
   * @param     delegate   The <code>ProxyConsumerOperations</code> object.
   */
  public void _delegate(ProxyConsumerOperations delegate) {
    // Replacing the delegate takes effect on the next forwarded call; no lock is taken, so a call
    // already in progress keeps using the old object.
    _delegate = delegate;
  }

  /**
   * Returns the poa given at construction time, or the default one if none was given.
   *
   * @return    The poa object.
   */
  public POA _default_POA() {
    // An explicit POA given at construction wins, so the servant is activated where its creator
    // chose and not in the inherited default.
    if(_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  // Inherited methods from ProxyConsumer interface.
  // --------------------------------------------------------------------

  /**
   * This method determines the EventType structures to which it is able to connect.
   * EventTypes are pairs of strings identifying the domain specific type of event
   * (domain_name) and the type of event within that domain (type_name).
   *
   * @param     mode         Identifier that represents the obtain mode.
   * @return    eventTypes  List of EventType structures (sequence of EventType).
   */
  public EventType[] obtain_subscription_types(ObtainInfoMode mode) {
    // Each operation below forwards unchanged, passing arguments and returning results or
    // exceptions as-is, with no checks of its own.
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

  /**
   * This operation removes all filter objects associated with the consumer.
   */
  public void remove_all_filters() {
    // The removal is carried out by the delegate; this wrapper keeps no filter state of its own.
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
    // FilterNotFound thrown by the delegate reaches the caller unchanged.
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
    // The holder is passed through so the delegate can fill in the available ranges for the
    // caller.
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

}
