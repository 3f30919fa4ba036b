/*
 * Joins the operations interface with ProxySupplier and SequencePushSupplier into one CORBA object
 * type, adding no members.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier;

import org.omg.CORBA.portable.IDLEntity;

public
interface SequenceProxyPushSupplier extends SequenceProxyPushSupplierOperations, ProxySupplier, SequencePushSupplier, IDLEntity {
}
