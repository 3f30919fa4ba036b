package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.IDLEntity;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0
//
public interface EventChannelFactory
    extends com.inprise.vbroker.CORBA.Object, EventChannelFactoryOperations, IDLEntity
{

}
