/*
 * Declares reading administrative properties and setting them, where setting may throw
 * UnsupportedAdmin.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface AdminPropertiesAdminOperations
{
	public void set_admin(Property props[])
		throws UnsupportedAdmin;

	public Property[] get_admin();
}
