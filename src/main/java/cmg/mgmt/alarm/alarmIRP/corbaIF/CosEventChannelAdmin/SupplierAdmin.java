/*
 * Reference type for the supplier admin, also an ORB object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface SupplierAdmin
	extends SupplierAdminOperations, com.inprise.vbroker.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
