/*
 * Object reference type combining ProxyPullSupplierOperations with the PullSupplier interface and
 * IDLEntity marking.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ProxyPullSupplier
	extends
		ProxyPullSupplierOperations,
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier,
		org.omg.CORBA.portable.IDLEntity
{
}
