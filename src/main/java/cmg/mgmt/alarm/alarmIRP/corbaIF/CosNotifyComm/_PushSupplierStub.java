/*
 * Client proxy for the notification PushSupplier. subscription_change comes from
 * _NotifySubscribeStub, and disconnect_push_supplier forwards to a CosEventComm PushSupplier stub
 * bound in _set_delegate to the same delegate.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public class _PushSupplierStub
     extends _NotifySubscribeStub
    implements PushSupplier
{
  public static final Class _opsClass = PushSupplierOperations.class;
  private static String __ids[] = {
    "IDL:omg.org/CosNotifyComm/PushSupplier:1.0",
    "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
    "IDL:omg.org/CosEventComm/PushSupplier:1.0"
  };

  public String[] _ids() {
    return __ids;
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier;

  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) { 
    // The superclass delegate is set first, and then the inner stub is created and given the same
    // delegate, keeping both views on one object reference.
    super._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PushSupplierStub(); 
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier)._set_delegate(delegate);

  }
   /**
   * @interface CosEventComm::PushSupplier
   */

    public void disconnect_push_supplier()
  {
    // Works only after _set_delegate has run, since the inner stub is null before then.
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier.disconnect_push_supplier();
  }

}
