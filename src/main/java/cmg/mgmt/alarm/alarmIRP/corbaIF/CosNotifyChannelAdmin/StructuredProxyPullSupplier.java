/*
 * Reference type for a structured proxy pull supplier, combining its operations interface with its
 * CORBA supertypes.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface StructuredProxyPullSupplier extends StructuredProxyPullSupplierOperations, ProxySupplier, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier, org.omg.CORBA.portable.IDLEntity
{
} // interface StructuredProxyPullSupplier
