/*
 * Tie servant for an event channel: the inherited dispatch calls these methods, and each one
 * forwards to a replaceable delegate. A POA passed to the constructor is reported as the default
 * POA instead of the Servant's own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Interface definition
 */
public class EventChannelPOATie extends EventChannelPOA
{
    private EventChannelOperations _delegate;

    private org.omg.PortableServer.POA _poa;
    public EventChannelPOATie(EventChannelOperations delegate)
    {
        this._delegate = delegate;
    }
    public EventChannelPOATie(EventChannelOperations delegate, org.omg.PortableServer.POA poa)
    {
        this._delegate = delegate;
        // A null poa here has the same effect as using the one-argument constructor.
        this._poa = poa;
    }
    public EventChannelOperations _delegate()
    {
        return this._delegate;
    }
    public void _delegate(EventChannelOperations delegate)
    {
        this._delegate = delegate;
    }
    /**
     * Returns the stored POA if one was given; otherwise falls back to the Servant default.
     */
    public org.omg.PortableServer.POA _default_POA()
    {
        if (_poa != null) {
            return _poa;
        }
        else {
            return super._default_POA();
        }
    }
    /**
     * Operation for_consumers
     */
    public ConsumerAdmin for_consumers()
    {
        return this._delegate.for_consumers();
    }

    /**
     * Operation for_suppliers
     */
    public SupplierAdmin for_suppliers()
    {
        return this._delegate.for_suppliers();
    }

    /**
     * Operation destroy
     */
    public void destroy()
    {
        this._delegate.destroy();
    }

}
