/*
 * Tie servant that lets any StructuredPushSupplierOperations implementation serve requests without
 * subclassing the skeleton. The inherited _invoke dispatch lands on the two operation methods
 * here, and they forward to whatever delegate is current.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;

import org.omg.PortableServer.POA;

public class StructuredPushSupplierPOATie extends StructuredPushSupplierPOA {
  //Constructors
  public StructuredPushSupplierPOATie(StructuredPushSupplierOperations delegate){
     _delegate = delegate;
  }

  public StructuredPushSupplierPOATie(StructuredPushSupplierOperations delegate, POA poa){
     _delegate = delegate;
     _poa = poa;
  }

  // delegation methods
  public StructuredPushSupplierOperations _delegate(){ return _delegate; }
  /**
   * Replacing the delegate redirects every later request; with a null delegate the forwarding
   * methods throw NullPointerException.
   */
  public void _delegate( StructuredPushSupplierOperations delegate) { _delegate = delegate;}
  public POA  _default_POA() {
    // Uses the POA given to the two-argument constructor when there is one; otherwise it falls
    // back to the Servant default.
    return ( _poa != null ) ? _poa  : super._default_POA();
  }

  public void disconnect_structured_push_supplier(){ _delegate.disconnect_structured_push_supplier(); }
  public void subscription_change(EventType[] added, EventType[] removed)
                                                 throws InvalidEventType {_delegate.subscription_change(added, removed);}

  private StructuredPushSupplierOperations _delegate;
  private POA  _poa;
}
