package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Interface : StructuredPullConsumer
 */

public interface StructuredPullConsumer extends StructuredPullConsumerOperations,
                                               NotifyPublish,
                                               org.omg.CORBA.portable.IDLEntity {

} // interface StructuredPullConsumer
