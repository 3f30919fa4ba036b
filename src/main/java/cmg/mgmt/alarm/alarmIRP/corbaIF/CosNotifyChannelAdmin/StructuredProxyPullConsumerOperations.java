/*
 * Declares what a structured pull-style proxy consumer adds to the inherited proxy and
 * pull-consumer operations: suspending, resuming and connecting a structured pull supplier.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public interface StructuredProxyPullConsumerOperations extends ProxyConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumerOperations
{
  void resume_connection() throws ConnectionAlreadyActive, NotConnected;
  void suspend_connection() throws ConnectionAlreadyInactive, NotConnected;
  void connect_structured_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier pull_supplier) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
}
