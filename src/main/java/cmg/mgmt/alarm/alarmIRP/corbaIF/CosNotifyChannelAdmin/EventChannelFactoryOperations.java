package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0
//
public interface EventChannelFactoryOperations
{
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/get_event_channel:1.0
    //
    public EventChannel get_event_channel( int id ) throws ChannelNotFound;
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/get_all_channels:1.0
    //
    public int[] get_all_channels();
    //
    // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/create_channel:1.0
    //
    public EventChannel create_channel( Property[] initial_qos, Property[] initial_admin, org.omg.CORBA.IntHolder channel_id ) throws UnsupportedQoS, UnsupportedAdmin;
}
