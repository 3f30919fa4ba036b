/*
 * Tie servant that passes subscription_change to a separate NotifySubscribeOperations object, so
 * the implementation need not extend the skeleton. An optional POA overrides the default one.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public class NotifySubscribePOATie
    extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribePOA {

  private cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations _delegate;

  private org.omg.PortableServer.POA _poa;
  public NotifySubscribePOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations delegate) {
    _delegate = delegate;
  }
  public NotifySubscribePOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations _delegate() {
    return _delegate;
  }
  /**
   * Replaces the target for later calls. Calls already running keep the old delegate.
   */
  public void _delegate(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations delegate) {
    _delegate = delegate;
  }
  /**
   * Returns the POA passed at construction, or the inherited default when none was given.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }
  public void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _removed)
      throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    // Depends on a delegate from a constructor or the setter. A null delegate makes this throw
    // NullPointerException.
    _delegate.subscription_change( _added, _removed);
  }

}
