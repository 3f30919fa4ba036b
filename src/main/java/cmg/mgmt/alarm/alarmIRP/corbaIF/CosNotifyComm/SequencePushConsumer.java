/*
 * Reference type joining push-consumer operations with NotifyPublish and the IDLEntity marker.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface SequencePushConsumer
    extends SequencePushConsumerOperations, NotifyPublish, org.omg.CORBA.portable.IDLEntity
{  
} // end interface
