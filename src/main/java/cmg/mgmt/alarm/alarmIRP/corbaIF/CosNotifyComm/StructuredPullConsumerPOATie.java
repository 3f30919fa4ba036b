/*
 * Serves any StructuredPullConsumerOperations implementation without it extending the skeleton.
 * The skeleton dispatches to this tie's two operations, each of which forwards to the current
 * delegate. The delegate can be replaced at runtime through the one-argument _delegate method. A
 * POA supplied to the second constructor overrides the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * POATie base class for :  StructuredPullConsumer
 */

public class StructuredPullConsumerPOATie extends StructuredPullConsumerPOA {

    /**
     * Must be non-null when a request arrives; otherwise the forwarding call throws
     * NullPointerException.
     */
    private StructuredPullConsumerOperations _delegate;

    private org.omg.PortableServer.POA _poa;

    public StructuredPullConsumerPOATie(StructuredPullConsumerOperations delegate) {
        this._delegate = delegate;
    }

    public StructuredPullConsumerPOATie(StructuredPullConsumerOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public StructuredPullConsumerOperations _delegate() {
        return this._delegate;
    }

    public void _delegate(StructuredPullConsumerOperations delegate) {
        this._delegate = delegate;
    }

    @Override
    public org.omg.PortableServer.POA _default_POA() {
        // Without a POA from the constructor, the base servant's default POA is returned.
        if (_poa != null) {
            return _poa;
        }
        return super._default_POA();
    }

    public void disconnect_structured_pull_consumer() {
        this._delegate.disconnect_structured_pull_consumer();
    }

    public void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType {
        this._delegate.offer_change(added,removed);
    }

} // class StructuredPullConsumerPOATie
