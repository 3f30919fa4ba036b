/*
 * IDL object reference type for ProxyPushSupplier, combining its operations with ProxySupplier and
 * PushSupplier.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface ProxyPushSupplier extends ProxyPushSupplierOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushSupplier, org.omg.CORBA.portable.IDLEntity {

}
