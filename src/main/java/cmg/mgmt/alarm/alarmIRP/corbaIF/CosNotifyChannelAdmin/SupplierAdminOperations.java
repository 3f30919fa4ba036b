/*
 * Declares the SupplierAdmin operations a servant must implement, combining QoS, publish, filter
 * and event-channel supplier administration with its own proxy management.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations;

public interface SupplierAdminOperations
    extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations, FilterAdminOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations
{ 
    void destroy()
;

    /**
     * The IntHolder is an out parameter that receives an int id for the proxy created by the call.
     */
    ProxyConsumer obtain_notification_push_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, org.omg.CORBA.IntHolder proxy_id)
        throws AdminLimitExceeded;

    ProxyConsumer obtain_notification_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, org.omg.CORBA.IntHolder proxy_id)
        throws AdminLimitExceeded;

    ProxyConsumer get_proxy_consumer(int proxy_consumer_id)
        throws ProxyNotFound;

    int[] push_consumers()
;

    int[] pull_consumers()
;

    InterFilterGroupOperator MyOperator()
;

    EventChannel MyChannel()
;

    int MyID()
;

}
