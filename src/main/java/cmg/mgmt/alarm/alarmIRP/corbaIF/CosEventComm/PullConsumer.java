/*
 * CORBA object reference type that exposes the pull consumer's disconnect operation.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PullConsumer
        extends com.inprise.vbroker.CORBA.Object, PullConsumerOperations, org.omg.CORBA.portable.IDLEntity
{
}
