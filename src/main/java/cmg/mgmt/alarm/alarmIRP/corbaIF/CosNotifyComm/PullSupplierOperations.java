/*
 * Combines NotifySubscribe operations with the CosEventComm pull supplier operations and adds
 * nothing further.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PullSupplierOperations extends
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations
{
} // interface PullSupplierOperations
