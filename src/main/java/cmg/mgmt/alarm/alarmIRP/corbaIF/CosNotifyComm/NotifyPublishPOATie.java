/*
 * Tie servant that forwards offer_change to a separate NotifyPublishOperations object, so the
 * implementation need not extend the skeleton. An optional POA replaces the default one.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public class NotifyPublishPOATie
    extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishPOA {

  private cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations _delegate;

  private org.omg.PortableServer.POA _poa;
  public NotifyPublishPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations delegate) {
    _delegate = delegate;
  }
  public NotifyPublishPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations _delegate() {
    return _delegate;
  }
  /**
   * Swaps the target for later calls. Calls already running keep the old delegate.
   */
  public void _delegate(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations delegate) {
    _delegate = delegate;
  }
  /**
   * Uses the POA given at construction, else the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }
  public void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _newly_offered, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _no_longer_offered)
      throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    // Needs a delegate set by a constructor or the setter. With a null delegate this throws
    // NullPointerException.
    _delegate.offer_change( _newly_offered, _no_longer_offered);
  }

}
