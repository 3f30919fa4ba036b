package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdminOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0
//
public interface EventChannelOperations extends QoSAdminOperations, AdminPropertiesAdminOperations,
                                         cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations
{
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_all_supplieradmins:1.0
    //
    public int[] get_all_supplieradmins();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_all_consumeradmins:1.0
    //
    public int[] get_all_consumeradmins();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_supplieradmin:1.0
    //
    public SupplierAdmin get_supplieradmin( int id ) throws AdminNotFound;
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/get_consumeradmin:1.0
    //
    public ConsumerAdmin get_consumeradmin( int id ) throws AdminNotFound;
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/new_for_suppliers:1.0
    //
    public SupplierAdmin new_for_suppliers( InterFilterGroupOperator op, org.omg.CORBA.IntHolder id );
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/new_for_consumers:1.0
    //
    public ConsumerAdmin new_for_consumers( InterFilterGroupOperator op, org.omg.CORBA.IntHolder id );
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_filter_factory:1.0
    //
    public FilterFactory default_filter_factory();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_supplier_admin:1.0
    //
    public SupplierAdmin default_supplier_admin();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/default_consumer_admin:1.0
    //
    public ConsumerAdmin default_consumer_admin();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannel/MyFactory:1.0
    //
    public EventChannelFactory MyFactory();
}
