/*
 * Client proxy that joins the notification PullSupplier with the plain event-channel one.
 * subscription_change comes from the inherited _NotifySubscribeStub. pull, try_pull and
 * disconnect_pull_supplier forward to a CosEventComm PullSupplier stub that _set_delegate builds
 * over the same ORB delegate, so both halves address one remote object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;

import org.omg.CORBA.Any;
import org.omg.CORBA.BooleanHolder;

public class _PullSupplierStub
     extends _NotifySubscribeStub
    implements PullSupplier
{
  public static final Class _opsClass = PullSupplierOperations.class;

  // Constructor
  public _PullSupplierStub() {
    super();
  }

  // Type strings for this class and its superclasses
  private static final String _type_ids[] = {
    "IDL:omg.org/CosNotifyComm/PullSupplier:1.0",
    "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
    "IDL:omg.org/CosEventComm/PullSupplier:1.0"
  };

  /**
   * Lists this interface and then its NotifySubscribe and CosEventComm bases.
   */
  public String[] _ids() {
    return _type_ids;
  }

  /**
   * Null until _set_delegate runs, so the three forwarding methods need a delegate to have been
   * set first.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier;

  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) { 
    super._set_delegate(delegate);
    // Each call builds a new inner stub, so rebinding this proxy also rebinds the event-channel
    // half.
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullSupplierStub(); 
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier)._set_delegate(delegate);

  }
  /**
   * @interface CosEventComm::PullSupplier
   */

  public Any
  pull()
      throws Disconnected
  {
    // Behaviour, including Disconnected, is whatever the inner CosEventComm stub does.
    return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.pull();
  }

  public Any
  try_pull(
      BooleanHolder has_event
  )
      throws Disconnected
  {
    return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.try_pull(has_event);
  }

  public void
  disconnect_pull_supplier()
  {
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.disconnect_pull_supplier();
  }

}
