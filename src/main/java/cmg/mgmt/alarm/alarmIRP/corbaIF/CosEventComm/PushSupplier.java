/*
 * The PushSupplier object reference type, which combines the CORBA object base with the supplier's
 * single operation.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PushSupplier extends com.inprise.vbroker.CORBA.Object, PushSupplierOperations, org.omg.CORBA.portable.IDLEntity
{
}
