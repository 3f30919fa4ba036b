/*
 * Remote-object type joining the ORB object base with the set_admin and get_admin operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.portable.IDLEntity;

public interface AdminPropertiesAdmin
	extends com.inprise.vbroker.CORBA.Object, AdminPropertiesAdminOperations, IDLEntity
{
}
