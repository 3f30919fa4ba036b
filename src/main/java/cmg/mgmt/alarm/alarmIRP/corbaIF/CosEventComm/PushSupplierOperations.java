/*
 * Declares the single operation that a push supplier servant provides to its callers.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PushSupplierOperations 
{
void disconnect_push_supplier();

}
