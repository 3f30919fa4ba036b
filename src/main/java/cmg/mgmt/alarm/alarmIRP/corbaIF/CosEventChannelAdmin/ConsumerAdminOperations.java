/*
 * Declares the ConsumerAdmin operations, which hand out a push-style or a pull-style proxy
 * supplier.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public interface ConsumerAdminOperations
{

	public abstract ProxyPushSupplier obtain_push_supplier();

	public abstract ProxyPullSupplier obtain_pull_supplier();
}
