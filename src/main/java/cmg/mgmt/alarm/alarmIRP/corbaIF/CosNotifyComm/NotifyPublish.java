/*
 * Remote reference type for offer_change, usable as a CORBA object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface NotifyPublish
    extends com.inprise.vbroker.CORBA.Object,
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations, org.omg.CORBA.portable.IDLEntity
{
    
}
