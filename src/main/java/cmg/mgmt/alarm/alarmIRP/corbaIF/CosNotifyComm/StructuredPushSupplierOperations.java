/*
 * Push-supplier operations: one disconnect call added to those of NotifySubscribeOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Interface of StructuredPushSupplier.
 */

public interface StructuredPushSupplierOperations extends NotifySubscribeOperations {
	void disconnect_structured_push_supplier();

}
