/*
 * CORBA object reference type that exposes the pull supplier's pull, try_pull and disconnect
 * operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PullSupplier
        extends com.inprise.vbroker.CORBA.Object, PullSupplierOperations, org.omg.CORBA.portable.IDLEntity
{
}
