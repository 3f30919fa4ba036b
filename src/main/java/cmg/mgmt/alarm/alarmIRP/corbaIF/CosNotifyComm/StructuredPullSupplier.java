package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Interface : StructuredPullSupplier
 */

public interface StructuredPullSupplier extends StructuredPullSupplierOperations,
                                               NotifySubscribe,
                                               org.omg.CORBA.portable.IDLEntity {

} // interface StructuredPullSupplier
