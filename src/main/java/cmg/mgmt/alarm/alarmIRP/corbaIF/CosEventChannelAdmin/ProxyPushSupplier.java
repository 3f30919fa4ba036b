/*
 * Reference type joining the proxy supplier operations to the PushSupplier reference.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier;

public interface ProxyPushSupplier
	extends ProxyPushSupplierOperations, PushSupplier, org.omg.CORBA.portable.IDLEntity {
}
