/*
 * CORBA object reference type for ConsumerAdmin, joining the vendor object base with the two
 * supplier-obtaining operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.portable.IDLEntity;

public interface ConsumerAdmin
	extends com.inprise.vbroker.CORBA.Object, ConsumerAdminOperations, IDLEntity
{

}
