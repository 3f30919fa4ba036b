/*
 * Remote pull supplier type that joins its own operations with NotifySubscribe and the
 * CosEventComm PullSupplier, marked as an IDLEntity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PullSupplier extends
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierOperations ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier ,
 org.omg.CORBA.portable.IDLEntity
{
}
