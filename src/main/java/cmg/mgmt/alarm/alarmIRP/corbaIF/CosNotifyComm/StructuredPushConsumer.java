/*
 * Remote push-consumer type: its operations plus NotifyPublish, marked as an IDL entity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface StructuredPushConsumer extends StructuredPushConsumerOperations, NotifyPublish,
		org.omg.CORBA.portable.IDLEntity {
} // interface StructuredPushConsumer
