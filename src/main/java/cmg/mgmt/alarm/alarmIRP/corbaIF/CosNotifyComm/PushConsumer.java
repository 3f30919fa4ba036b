/*
 * Remote push consumer type that merges its own operations with NotifyPublish and the CosEventComm
 * PushConsumer, flagged as an IDLEntity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PushConsumer extends
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushConsumerOperations ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish ,
 cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer ,
 org.omg.CORBA.portable.IDLEntity
{
}
