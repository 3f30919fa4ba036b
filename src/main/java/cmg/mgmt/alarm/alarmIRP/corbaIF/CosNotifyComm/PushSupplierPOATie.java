/*
 * Delegation servant that forwards disconnect_push_supplier and subscription_change to a held
 * PushSupplierOperations object. An object that does not extend the skeleton can serve requests
 * this way, and an optional POA replaces the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;

import org.omg.PortableServer.POA;

public class PushSupplierPOATie extends PushSupplierPOA {
   private PushSupplierOperations _delegate;

   private POA _poa;
   public PushSupplierPOATie(PushSupplierOperations delegate) {
      this._delegate = delegate;
   }

   public PushSupplierPOATie(PushSupplierOperations delegate, POA poa) {
      this._delegate = delegate;
      this._poa = poa;
   }

   public PushSupplierOperations _delegate() {
      return this._delegate;
   }

   /**
    * Forwarded calls that arrive after this go to the new delegate.
    */
   public void _delegate(PushSupplierOperations delegate) {
      this._delegate = delegate;
   }

   /**
    * Uses the inherited default only when no POA, or a null one, was given.
    */
   public POA _default_POA() {
      if (_poa != null)
         return _poa;
      else
         return super._default_POA();
   }

   public void disconnect_push_supplier() {
      _delegate.disconnect_push_supplier();
   }

   /**
    * InvalidEventType thrown by the delegate propagates to the caller unchanged.
    */
   public void subscription_change(EventType[] added,  EventType[] deleted) throws InvalidEventType {
      _delegate.subscription_change(added,deleted);
   }
}
