/*
 * Pull-consumer reference type joining its own operations, NotifyPublish's offer_change and the
 * CosEventComm pull consumer.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface PullConsumer extends
            PullConsumerOperations, 
            NotifyPublish,
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer,
            org.omg.CORBA.portable.IDLEntity
{
}
