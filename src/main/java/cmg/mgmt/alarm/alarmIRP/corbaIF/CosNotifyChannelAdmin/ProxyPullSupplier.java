package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplier;

import org.omg.CORBA.portable.IDLEntity;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyPullSupplier:1.0
//
/** Interface ProxyPullSupplier
 *
 */
public interface ProxyPullSupplier
    extends ProxyPullSupplierOperations, ProxySupplier, PullSupplier, IDLEntity
{

}
