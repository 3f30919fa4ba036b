/*
 * User exception with no fields, raised when an admin is not found. Its message is the
 * AdminNotFoundHelper repository id, with a space and a reason added when a reason is given.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

/*
	AdminNotFound
*/
public final class AdminNotFound extends UserException {
	public AdminNotFound() {
		super(AdminNotFoundHelper.id());
	}
	public AdminNotFound(String $reason) {
		super(AdminNotFoundHelper.id() + ' ' + $reason);
	}
	/**
	 * The body is printed empty because the exception has no members.
	 */
	public String toString() {
		StringBuffer str;
		str = new StringBuffer();
		str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFound {");
		str.append("}");
		return str.toString();
	}
}
