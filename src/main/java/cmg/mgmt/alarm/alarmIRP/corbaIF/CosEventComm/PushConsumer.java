/*
 * CORBA object reference type that combines the ORB object interface with PushConsumerOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PushConsumer
        extends com.inprise.vbroker.CORBA.Object, PushConsumerOperations, org.omg.CORBA.portable.IDLEntity
{
}
