/*
 * Lets an object that only implements PushConsumerOperations serve requests without extending
 * PushConsumerPOA, by forwarding both operations to the held delegate. A POA given at construction
 * replaces the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public class PushConsumerPOATie extends PushConsumerPOA 
{

    private PushConsumerOperations _delegate;
    private org.omg.PortableServer.POA _poa;


    public PushConsumerPOATie(PushConsumerOperations _delegate)
    {
        this._delegate = _delegate;
    }


    public PushConsumerPOATie(PushConsumerOperations _delegate, org.omg.PortableServer.POA _poa)
    {
        this._delegate = _delegate;
        this._poa = _poa;
    }


    public PushConsumerOperations _delegate()
    {
        return _delegate;
    }


    /**
     * Changes the target of later calls. The new delegate is not checked, so a null one makes
     * every later operation throw NullPointerException.
     */
    public void _delegate(PushConsumerOperations _delegate)
    {
        this._delegate = _delegate;
    }


    public org.omg.PortableServer.POA _default_POA()
    {
        // Falls back to the inherited default POA when none was given at construction.
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }


    public void push(org.omg.CORBA.Any data)
        throws Disconnected
    {
        _delegate.push(data);
    }


    public void disconnect_push_consumer()
    {
        _delegate.disconnect_push_consumer();
    }


}
