/*
 * Joins the NotifyPublish operations with the CosEventComm pull consumer operations and declares
 * none of its own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PullConsumerOperations extends
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerOperations
{
} // interface PullConsumerOperations
