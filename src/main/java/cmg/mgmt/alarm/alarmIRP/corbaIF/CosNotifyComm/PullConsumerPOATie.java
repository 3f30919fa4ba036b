/*
 * Lets any PullConsumerOperations implementation be served without extending the skeleton. Each
 * operation override forwards to the stored delegate. A POA given at construction replaces the
 * inherited default POA. The delegate can be replaced later through the one-argument _delegate
 * method.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public  class PullConsumerPOATie
  extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerPOA
{
  //
  // Constructors
  //
  public PullConsumerPOATie (PullConsumerOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * The POA passed here is kept and returned by _default_POA instead of the inherited choice.
   */
  public PullConsumerPOATie (PullConsumerOperations delegate, org.omg.PortableServer.POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }

  //
  // Accessor access the delegate
  //
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerOperations _delegate ()
  {
    return _delegate;
  }
  //
  // Accessor to set the delegate
  //
  public void _delegate (PullConsumerOperations delegate)
  {
    _delegate = delegate;
  }
  //
  // Accessor get the POA
  //
  public org.omg.PortableServer.POA _default_POA ()
  {
    // A constructor-supplied POA takes precedence; with none, the inherited default applies.
    if (_poa != null)
        return _poa;
    else
        return super._default_POA();
  }
  //
  // Implement disconnect_pull_consumer
  //
  public void disconnect_pull_consumer ()
  {
    _delegate.disconnect_pull_consumer();
  }
  //
  // Implement offer_change
  //
  public void offer_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws InvalidEventType
  {
    // InvalidEventType and any other exception from the delegate reach the caller unchanged.
    _delegate.offer_change(added, removed);
  }

  //
  // Our delegate
  //
  private PullConsumerOperations _delegate;
  private org.omg.PortableServer.POA _poa;
}
