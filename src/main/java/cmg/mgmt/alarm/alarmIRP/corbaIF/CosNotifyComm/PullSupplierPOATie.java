package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Skeleton-derived servant that hands every PullSupplier operation to a separate
 * PullSupplierOperations object. This means an implementation can be served without inheriting
 * from PullSupplierPOA. The constructor can also fix the POA that _default_POA reports. Otherwise
 * the inherited default applies. The delegate can be replaced later through the one-argument
 * _delegate method, and later requests then go to the new object.
 */
public  class PullSupplierPOATie
  extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierPOA
{
  //
  // Constructors
  //
  public PullSupplierPOATie (PullSupplierOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * Stores a POA that overrides the inherited default returned by _default_POA.
   */
  public PullSupplierPOATie (PullSupplierOperations delegate, org.omg.PortableServer.POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }

  //
  // Accessor access the delegate
  //
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierOperations _delegate ()
  {
    return _delegate;
  }
  //
  // Accessor to set the delegate
  //
  public void _delegate (PullSupplierOperations delegate)
  {
    _delegate = delegate;
  }
  //
  // Accessor get the POA
  //
  public org.omg.PortableServer.POA _default_POA ()
  {
    // A POA supplied at construction wins; without one, the superclass decides.
    if (_poa != null)
        return _poa;
    else
        return super._default_POA();
  }
  //
  // Implement disconnect_pull_supplier
  //
  public void disconnect_pull_supplier ()
  {
    _delegate.disconnect_pull_supplier();
  }
  //
  // Implement try_pull
  //
  public org.omg.CORBA.Any try_pull (org.omg.CORBA.BooleanHolder has_event) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    // The same holder object is passed on, so a value the delegate stores in has_event is visible
    // to the caller of try_pull.
    return _delegate.try_pull( has_event);
  }
  //
  // Implement pull
  //
  public org.omg.CORBA.Any pull () throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    // Disconnected thrown by the delegate propagates to the caller unchanged.
    return _delegate.pull();
  }
  //
  // Implement subscription_change
  //
  public void subscription_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws InvalidEventType
  {
    // InvalidEventType from the delegate is rethrown to the caller as is.
    _delegate.subscription_change(added, removed);
  }

  //
  // Our delegate
  //
  private PullSupplierOperations _delegate;
  private org.omg.PortableServer.POA _poa;
}
