/*
 * Adds connecting a structured pull consumer to the inherited proxy supplier and pull supplier
 * operations; AlreadyConnected is its only declared exception.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface StructuredProxyPullSupplierOperations extends ProxySupplierOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplierOperations
{
  void connect_structured_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer pull_consumer) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
}
