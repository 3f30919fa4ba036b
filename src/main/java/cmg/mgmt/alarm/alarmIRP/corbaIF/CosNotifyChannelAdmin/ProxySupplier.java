package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;

import org.omg.CORBA.portable.IDLEntity;

/**
 * <p>Description: contains ProxySupplier interface</p>
 */
public interface ProxySupplier extends ProxySupplierOperations, QoSAdmin, FilterAdmin, IDLEntity {
}
