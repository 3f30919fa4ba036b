/*
 * Client proxy for the notification PushConsumer. offer_change is inherited from
 * _NotifyPublishStub, while push and disconnect_push_consumer go to a CosEventComm PushConsumer
 * stub that _set_delegate creates and binds to the same delegate, so both reach the same remote
 * object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;

import org.omg.CORBA.Any;

public class _PushConsumerStub
     extends _NotifyPublishStub
    implements PushConsumer
{
  public static final Class _opsClass = PushConsumerOperations.class;
  /**
   * Repository ids for this interface, its NotifyPublish base and the CosEventComm PushConsumer
   * base.
   */
  private static String __ids[] = {
    "IDL:omg.org/CosNotifyComm/PushConsumer:1.0",
    "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0",
    "IDL:omg.org/CosEventComm/PushConsumer:1.0"
  };

  public String[] _ids() {
    return __ids;
  }

  /**
   * A new stub is created on each _set_delegate call. Before the first call the field is null, and
   * push fails with NullPointerException.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer;

  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) { 
    super._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PushConsumerStub(); 
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer)._set_delegate(delegate);

  }

  /**
   * @interface CosEventComm::PushConsumer
   */

  public void
  push(
      Any data
  )
      throws Disconnected
  {
    // The Any is passed on untouched, and Disconnected comes straight from the inner stub.
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer.push(data);
  }

  public void
  disconnect_push_consumer()
  {
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer.disconnect_push_consumer();
  }

}
