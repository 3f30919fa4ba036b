/*
 * Lets an object that implements PullSupplierOperations serve requests without extending
 * PullSupplierPOA. Each operation is forwarded to the stored delegate. _default_POA prefers the
 * POA passed to the constructor, and the delegate can be replaced at any time through
 * _delegate(PullSupplierOperations).
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public class PullSupplierPOATie extends PullSupplierPOA
{
    public PullSupplierPOATie(PullSupplierOperations delegate)
    {
        this._delegate = delegate;
        _poa = null;
    }

    public PullSupplierPOATie(PullSupplierOperations delegate, org.omg.PortableServer.POA poa)
    {
        this._delegate = delegate;
        _poa = poa;
    }

    public PullSupplierOperations _delegate()
    {
        return _delegate;
    }

    public void _delegate(PullSupplierOperations delegate)
    {
        _delegate = delegate;
    }

    public org.omg.PortableServer.POA _default_POA()
    {
        // With no POA from the constructor, it falls back to the inherited default.
        if(_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    public void disconnect_pull_supplier()
    {
        _delegate.disconnect_pull_supplier();
    }

    public org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder has_event)
        throws Disconnected
    {
        return _delegate.try_pull(has_event);
    }

    public org.omg.CORBA.Any pull()
        throws Disconnected
    {
        return _delegate.pull();
    }

    private PullSupplierOperations _delegate;
    private org.omg.PortableServer.POA _poa;
}
