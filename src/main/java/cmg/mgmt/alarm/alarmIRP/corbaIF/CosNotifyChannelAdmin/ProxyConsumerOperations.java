/*
 * Operations of a proxy consumer beyond the inherited QoS and filter administration. They cover
 * validating per-event QoS, listing subscription types for an ObtainInfoMode, and reaching the
 * owning SupplierAdmin and the proxy's ProxyType.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations;

public interface ProxyConsumerOperations extends QoSAdminOperations, FilterAdminOperations {

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer/validate_event_qos:1.0
   //
   public void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos)
         throws UnsupportedQoS;

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer/obtain_subscription_types:1.0
   //
   public EventType[] obtain_subscription_types(ObtainInfoMode mode);

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer/MyAdmin:1.0
   //
   public SupplierAdmin MyAdmin();

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer/MyType:1.0
   //
   public ProxyType MyType();
}
