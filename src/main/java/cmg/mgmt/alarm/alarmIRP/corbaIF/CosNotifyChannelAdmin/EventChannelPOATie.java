/*
 * Serves the EventChannel CORBA interface by forwarding every operation to a separate object that
 * implements EventChannelOperations. The inherited POA skeleton dispatches incoming requests to
 * these methods. Each method passes its arguments, holders, results and declared user exceptions
 * straight through to the delegate. The delegate can be replaced at run time. A POA given at
 * construction takes the place of the default one.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory;

import org.omg.CORBA.IntHolder;
import org.omg.PortableServer.POA;

public class EventChannelPOATie extends EventChannelPOA {
   /**
    * Target of every forwarded call. No method checks it for null, so with a null delegate each
    * operation throws NullPointerException.
    */
   private EventChannelOperations _delegate;

   /**
    * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
    * the inherited default.
    */
   private POA _poa;

   public EventChannelPOATie(EventChannelOperations delegate) {
      this._delegate = delegate;
   }

   public EventChannelPOATie(EventChannelOperations delegate, POA poa) {
      this._delegate = delegate;
      this._poa = poa;
   }

   public EventChannelOperations _delegate() {
      return this._delegate;
   }

   /**
    * Swaps the implementation for all later requests. There is no synchronization, so calls
    * already running keep the delegate they read.
    */
   public void _delegate(EventChannelOperations delegate) {
      this._delegate = delegate;
   }

   @Override
   public POA _default_POA() {
      // Prefers the POA supplied to the two-argument constructor, so activation through this
      // servant lands in that POA rather than the inherited default.
      if (_poa != null) {
         return _poa;
      } else {
         return super._default_POA();
      }
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_all_supplieradmins:1.0
   //
   public int[] get_all_supplieradmins() {
      return _delegate.get_all_supplieradmins();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_all_consumeradmins:1.0
   //
   public int[] get_all_consumeradmins() {
      return _delegate.get_all_consumeradmins();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_supplieradmin:1.0
   //
   public SupplierAdmin get_supplieradmin(int id)
         throws AdminNotFound {
      return _delegate.get_supplieradmin(id);
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_consumeradmin:1.0
   //
   public ConsumerAdmin get_consumeradmin(int id) throws AdminNotFound {
      return _delegate.get_consumeradmin(id);
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/new_for_suppliers:1.0
   //
   public SupplierAdmin new_for_suppliers(InterFilterGroupOperator op, IntHolder id) {
      return _delegate.new_for_suppliers(op, id);
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/new_for_consumers:1.0
   //
   public ConsumerAdmin new_for_consumers(InterFilterGroupOperator op, IntHolder id) {
      return _delegate.new_for_consumers(op, id);
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_filter_factory:1.0
   //
   public FilterFactory default_filter_factory() {
      return _delegate.default_filter_factory();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_supplier_admin:1.0
   //
   public SupplierAdmin default_supplier_admin() {
      return _delegate.default_supplier_admin();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_consumer_admin:1.0
   //
   public ConsumerAdmin default_consumer_admin() {
      return _delegate.default_consumer_admin();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/MyFactory:1.0
   //
   public EventChannelFactory MyFactory() {
      return _delegate.MyFactory();
   }

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/EventChannel/destroy:1.0
   //
   public void destroy() {
      _delegate.destroy();
   }

   //
   //  IDL:omg.org/CosEventChannelAdmin/EventChannel/for_suppliers:1.0
   //
   public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin for_suppliers() {
      return _delegate.for_suppliers();
   }

   //
   //  IDL:omg.org/CosEventChannelAdmin/EventChannel/for_consumers:1.0
   //
   public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin for_consumers() {
      return _delegate.for_consumers();
   }

   //
   //  IDL:omg.org/CosNotification/QoSAdmin/set_admin:1.0
   //
   public void set_admin(Property[] admin)
         throws UnsupportedAdmin {
      _delegate.set_admin(admin);
   }

   //
   //  IDL:omg.org/CosNotification/QoSAdmin/get_admin:1.0
   //
   public Property[] get_admin() {
      return _delegate.get_admin();
   }

   //
   //  IDL:omg.org/CosNotification/QoSAdmin/validate_qos:1.0
   //
   public void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos)
         throws UnsupportedQoS {
      _delegate.validate_qos(required_qos, available_qos);
   }

   //
   //  IDL:omg.org/CosNotification/QoSAdmin/set_qos:1.0
   //
   public void set_qos(Property[] qos)
         throws UnsupportedQoS {
      _delegate.set_qos(qos);
   }

   //
   //  IDL:omg.org/CosNotification/QoSAdmin/get_qos:1.0
   //
   public Property[] get_qos() {
      return _delegate.get_qos();
   }

}
