/*
 * Reference type joining sequence push-supplier operations with NotifySubscribe and IDLEntity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface SequencePushSupplier
    extends SequencePushSupplierOperations, NotifySubscribe, org.omg.CORBA.portable.IDLEntity
{
} // end SequencePushSupplier
