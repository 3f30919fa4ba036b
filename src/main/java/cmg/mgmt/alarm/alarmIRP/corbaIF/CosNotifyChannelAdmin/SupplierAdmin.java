/*
 * Combines supplier-admin operations with QoS administration, publishing, filter administration
 * and the event-channel SupplierAdmin into one remote reference type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;

import org.omg.CORBA.portable.IDLEntity;

public interface SupplierAdmin
    extends SupplierAdminOperations, QoSAdmin, NotifyPublish, FilterAdmin, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin, IDLEntity
{
}
