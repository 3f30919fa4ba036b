/*
 * Delegation servant that holds a PushConsumerOperations object and forwards push, offer_change
 * and disconnect_push_consumer to it unchanged. A class that does not extend the skeleton can
 * serve requests this way. The optional POA given at construction replaces the inherited default
 * POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;

import org.omg.CORBA.Any;
import org.omg.PortableServer.POA;

public class PushConsumerPOATie extends PushConsumerPOA {
   private PushConsumerOperations _delegate;

   private POA _poa;
   public PushConsumerPOATie(PushConsumerOperations delegate) {
      this._delegate = delegate;
   }

   public PushConsumerPOATie(PushConsumerOperations delegate, POA poa) {
      this._delegate = delegate;
      this._poa = poa;
   }

   public PushConsumerOperations _delegate() {
      return this._delegate;
   }

   /**
    * Forwarded calls that arrive after this go to the new delegate.
    */
   public void _delegate(PushConsumerOperations delegate) {
      this._delegate = delegate;
   }

   /**
    * Uses the inherited default only when the one-argument constructor was used or a null POA was
    * passed.
    */
   public POA _default_POA() {
      if (_poa != null)
         return _poa;
      else
         return super._default_POA();
   }

   public void disconnect_push_consumer() {
      _delegate.disconnect_push_consumer();
   }

 /**
  * Disconnected and other exceptions thrown by the delegate reach the skeleton unchanged.
  */
 public void push(Any data) throws Disconnected {
      _delegate.push(data);
   }

   public void offer_change(EventType[] added,  EventType[] deleted) throws InvalidEventType {
      _delegate.offer_change(added,deleted);
   }
}
