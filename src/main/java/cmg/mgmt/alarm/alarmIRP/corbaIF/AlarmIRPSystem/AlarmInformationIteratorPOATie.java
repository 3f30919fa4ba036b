/*
 * Lets an object that only implements AlarmInformationIteratorOperations act as a servant. Each
 * operation is forwarded to the delegate, which can be replaced at any time, and a POA given at
 * construction overrides the default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHolder;

public class AlarmInformationIteratorPOATie extends cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorPOA {

  //instance variables
  private cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations _delegate;
  private org.omg.PortableServer.POA _poa;

  //constructors
  public AlarmInformationIteratorPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations _delegate) {
    // The single-argument constructor leaves _poa null.
    this._delegate = _delegate;
  }

  public AlarmInformationIteratorPOATie(cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations _delegate, org.omg.PortableServer.POA _poa) {
    this._delegate = _delegate;
    this._poa = _poa;
  }

  //methods
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations _delegate() {
    return _delegate;
  }

  public void _delegate(cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations _delegate) {
    this._delegate = _delegate;
  }

  /**
   * When no POA was passed to the constructor, the servant's inherited default POA is used.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }

  public void destroy() {
    _delegate.destroy();
    return;
  }

  /**
   * Exceptions thrown by the delegate propagate unchanged, so the skeleton's _invoke can turn them
   * into exception replies.
   */
  public boolean next_alarmInformations(short how_many, EventBatchHolder alarmInformations) throws cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.NextAlarmInformations, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter {
    return _delegate.next_alarmInformations(how_many, alarmInformations);
  }
}
