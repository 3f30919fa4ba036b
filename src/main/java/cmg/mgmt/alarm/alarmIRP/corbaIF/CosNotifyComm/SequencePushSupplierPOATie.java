/*
 * Lets any SequencePushSupplierOperations implementation be served without extending the skeleton.
 * The skeleton's dispatch calls this tie's methods, and each one forwards to the held delegate.
 * The delegate can be swapped at any time with the one-argument _delegate method. A POA given at
 * construction replaces the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * POATie base class for :  SequencePushSupplier
 */

public class SequencePushSupplierPOATie extends SequencePushSupplierPOA {

    /**
     * A null delegate makes each forwarded call throw NullPointerException.
     */
    private SequencePushSupplierOperations _delegate;

    private org.omg.PortableServer.POA _poa;

    public SequencePushSupplierPOATie(SequencePushSupplierOperations delegate) {
        this._delegate = delegate;
    }

    public SequencePushSupplierPOATie(SequencePushSupplierOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public SequencePushSupplierOperations _delegate() {
        return this._delegate;
    }

    public void _delegate(SequencePushSupplierOperations delegate) {
        this._delegate = delegate;
    }

    @Override
    public org.omg.PortableServer.POA _default_POA() {
        // When no POA was given at construction, the base servant's default is used.
        if (_poa != null) {
            return _poa;
        }
        return super._default_POA();
    }

    public void disconnect_sequence_push_supplier() {
        this._delegate.disconnect_sequence_push_supplier();
    }

    public void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType {
        this._delegate.subscription_change(added,removed);
    }

}
