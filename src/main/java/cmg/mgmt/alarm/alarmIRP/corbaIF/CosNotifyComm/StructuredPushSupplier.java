/*
 * Remote push-supplier type: its operations plus NotifySubscribe, marked as an IDL entity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface StructuredPushSupplier extends StructuredPushSupplierOperations, NotifySubscribe,
		org.omg.CORBA.portable.IDLEntity {
} // interface StructuredPushSupplier
