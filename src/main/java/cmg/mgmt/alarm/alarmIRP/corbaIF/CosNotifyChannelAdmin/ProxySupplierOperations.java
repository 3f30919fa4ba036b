package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

/**
 * Operations of a proxy supplier, besides the QoS and filter administration it inherits.
 */
public interface ProxySupplierOperations extends QoSAdminOperations, FilterAdminOperations {

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/validate_event_qos:1.0
   //
   public void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos)
         throws UnsupportedQoS;

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/obtain_offered_types:1.0
   //
   public EventType[] obtain_offered_types(ObtainInfoMode mode);

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/lifetime_filter:1.0
   //
   public MappingFilter lifetime_filter();

   /**
    * Setter for the lifetime_filter attribute. The POA dispatches "_set_lifetime_filter" here and
    * "_get_lifetime_filter" to the getter above.
    */
   public void lifetime_filter(MappingFilter lifetime_filter);

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/priority_filter:1.0
   //
   public MappingFilter priority_filter();

   /**
    * Setter for the priority_filter attribute. The POA dispatches "_set_priority_filter" here and
    * "_get_priority_filter" to the getter above.
    */
   public void priority_filter(MappingFilter priority_filter);

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/MyAdmin:1.0
   //
   public ConsumerAdmin MyAdmin();

   //
   //  IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier/MyType:1.0
   //
   public ProxyType MyType();
}
