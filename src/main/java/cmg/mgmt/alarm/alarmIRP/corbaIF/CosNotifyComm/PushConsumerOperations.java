/*
 * Merges NotifyPublish operations with the CosEventComm push consumer operations, declaring no
 * operations of its own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PushConsumerOperations extends
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerOperations
{
} // interface PushConsumerOperations
