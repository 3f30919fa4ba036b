/*
 * CORBA object reference type for a proxy consumer. It joins the proxy-specific operations with
 * QoS and filter administration, and is marked as an IDL entity.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;

import org.omg.CORBA.portable.IDLEntity;

public interface ProxyConsumer extends ProxyConsumerOperations,
      QoSAdmin,
      FilterAdmin,
      IDLEntity {

}
