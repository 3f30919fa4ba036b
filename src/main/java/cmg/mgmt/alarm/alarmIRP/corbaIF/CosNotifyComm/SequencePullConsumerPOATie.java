/*
 * Delegation servant that forwards disconnect_sequence_pull_consumer and offer_change to a held
 * SequencePullConsumerOperations object. An object outside the skeleton hierarchy can serve
 * requests this way, and an optional POA replaces the default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;

import org.omg.PortableServer.POA;

public class SequencePullConsumerPOATie extends SequencePullConsumerPOA {
   private SequencePullConsumerOperations _delegate;

   private POA _poa;
   public SequencePullConsumerPOATie(SequencePullConsumerOperations delegate) {
      this._delegate = delegate;
   }

   public SequencePullConsumerPOATie(SequencePullConsumerOperations delegate, POA poa) {
      this._delegate = delegate;
      this._poa = poa;
   }

   public SequencePullConsumerOperations _delegate() {
      return this._delegate;
   }

   /**
    * Forwarded calls that arrive after this go to the new delegate.
    */
   public void _delegate(SequencePullConsumerOperations delegate) {
      this._delegate = delegate;
   }

   /**
    * Uses the inherited default only when no POA, or a null one, was supplied.
    */
   public POA _default_POA() {
      if (_poa != null)
         return _poa;
      else
         return super._default_POA();
   }

   public void disconnect_sequence_pull_consumer() {
      _delegate.disconnect_sequence_pull_consumer();
   }

   /**
    * InvalidEventType from the delegate passes to the caller unchanged.
    */
   public void offer_change(EventType[] added,  EventType[] deleted) throws InvalidEventType {
      _delegate.offer_change(added,deleted);
   }
}
