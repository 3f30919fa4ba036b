/*
 * Declares pull, try_pull and disconnect_pull_supplier, shared by PullSupplier references,
 * PullSupplierPOA servants and PullSupplierPOATie.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PullSupplierOperations
{
    void disconnect_pull_supplier();

    org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder booleanholder)
        throws Disconnected;

    org.omg.CORBA.Any pull()
        throws Disconnected;
}
