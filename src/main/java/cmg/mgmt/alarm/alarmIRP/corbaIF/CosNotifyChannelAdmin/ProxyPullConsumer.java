package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumer;

import org.omg.CORBA.portable.IDLEntity;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyPullConsumer:1.0
//
/** Interface ProxyPullConsumer
 *
 */
public interface ProxyPullConsumer
    extends ProxyPullConsumerOperations, ProxyConsumer, PullConsumer, IDLEntity
{

}
