/*
 * Combines the notification ConsumerAdmin operations with QoS, subscription, filter and
 * event-service ConsumerAdmin interfaces into one CORBA object type with no members of its own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface ConsumerAdmin
    extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin, org.omg.CORBA.portable.IDLEntity
{
}
