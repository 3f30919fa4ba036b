/*
 * Remote reference type for subscription_change, usable as a CORBA object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface NotifySubscribe
    extends com.inprise.vbroker.CORBA.Object,
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations, org.omg.CORBA.portable.IDLEntity
{
    
}
