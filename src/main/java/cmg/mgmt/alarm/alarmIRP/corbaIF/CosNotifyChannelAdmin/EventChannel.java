package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin;

import org.omg.CORBA.portable.IDLEntity;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0
//
public interface EventChannel
    extends EventChannelOperations, QoSAdmin, AdminPropertiesAdmin, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel, IDLEntity
{

}
