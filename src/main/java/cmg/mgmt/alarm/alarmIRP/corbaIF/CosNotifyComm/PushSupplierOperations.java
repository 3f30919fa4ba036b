/*
 * Operation set of a push supplier, adding nothing beyond its subscribe and event-service supplier
 * bases.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PushSupplierOperations extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierOperations {
}
