package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Remote object type joining the QoS operations with a VisiBroker CORBA object reference.
 */
public interface QoSAdmin 
	extends com.inprise.vbroker.CORBA.Object
	, QoSAdminOperations
	, IDLEntity
{
}
