/*
 * Combines the structured push-supplier proxy operations with its inherited CORBA interfaces into
 * one remote reference type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplier;

import org.omg.CORBA.portable.IDLEntity;

public interface StructuredProxyPushSupplier
    extends StructuredProxyPushSupplierOperations, ProxySupplier, StructuredPushSupplier, IDLEntity
{
}
