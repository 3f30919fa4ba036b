/*
 * Declares the notification ConsumerAdmin's own operations in addition to those inherited from the
 * QoS, subscription, filter and event-service ConsumerAdmin operation interfaces. Implementations
 * and stubs of ConsumerAdmin must supply all of them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface ConsumerAdminOperations
    extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdminOperations
{

    void destroy();
    /**
     * ctype picks one of the three ClientType values for the new proxy. proxy_id is an out
     * parameter that the implementation fills, and AdminLimitExceeded is the only declared
     * failure.
     */
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier obtain_notification_push_supplier(
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, 
        org.omg.CORBA.IntHolder proxy_id
    ) throws 
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimitExceeded;


    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier obtain_notification_pull_supplier(
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, 
        org.omg.CORBA.IntHolder proxy_id
    ) throws 
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimitExceeded;


    /**
     * Takes a plain int id, and its only declared failure is the checked ProxyNotFound.
     */
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier get_proxy_supplier(int proxy_id)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyNotFound;

    int[] push_suppliers();
    int[] pull_suppliers();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter lifetime_filter();
    /**
     * Each paired overload follows the Java mapping of an IDL attribute: the no-argument form
     * reads the filter and the one-argument form sets it.
     */
    void lifetime_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter filter);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter priority_filter();
    void priority_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter filter);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.InterFilterGroupOperator MyOperator();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel MyChannel();
    int MyID();
}
