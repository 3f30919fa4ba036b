/*
 * Operations a supplier admin servant implements: obtaining consumer proxies.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface SupplierAdminOperations {

	ProxyPullConsumer obtain_pull_consumer();
	ProxyPushConsumer obtain_push_consumer();
}
