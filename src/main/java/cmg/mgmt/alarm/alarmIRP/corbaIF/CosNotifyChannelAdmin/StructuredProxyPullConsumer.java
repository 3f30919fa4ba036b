/*
 * Joins its operations interface with ProxyConsumer and StructuredPullConsumer into one CORBA
 * object type, adding no members.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer;

import org.omg.CORBA.portable.IDLEntity;

public
interface StructuredProxyPullConsumer extends StructuredProxyPullConsumerOperations, ProxyConsumer, StructuredPullConsumer, IDLEntity {
}
