/*
 * User exception that carries the AdminLimit that was exceeded. Its message is the repository id
 * from AdminLimitExceededHelper, with a space and a reason added when a reason is given. toString
 * and equals look only at the carried limit, not at the message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

/*
	AdminLimitExceeded
*/
public final class AdminLimitExceeded extends UserException {
	public AdminLimit admin_property_err;
	
	public AdminLimitExceeded() {
		super(AdminLimitExceededHelper.id());
	}
	public AdminLimitExceeded(AdminLimit admin_property_err) {
		this();
		this.admin_property_err = admin_property_err;
	}
	/**
	 * The message becomes the id, then one space, then the reason text.
	 */
	public AdminLimitExceeded(String $reason, AdminLimit admin_property_err) {
		super(AdminLimitExceededHelper.id() + ' ' + $reason);
		this.admin_property_err = admin_property_err;
	}
	public String toString() {
		StringBuffer str;
		str = new StringBuffer();
		str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimitExceeded {");
		str.append("\n");
		str.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimit admin_property_err=");
		// A null limit prints as the text null.
		str.append(admin_property_err);
		str.append("\n");
		str.append("}");
		return str.toString();
	}
	/**
	 * Two exceptions are equal when their limits are the same reference, or both are non-null and
	 * AdminLimit.equals agrees.
	 */
	public boolean equals(Object cmp) {
		if(this == cmp)
			return true;
		if(cmp == null)
			return false;
		if(cmp instanceof AdminLimitExceeded) {
			AdminLimitExceeded ucmp = (AdminLimitExceeded) cmp;
			boolean ret = true;
			ret = ret
					&& ((this.admin_property_err == ucmp.admin_property_err) || (this.admin_property_err != null
							&& ucmp.admin_property_err != null && this.admin_property_err
							.equals(ucmp.admin_property_err)));
			return ret;
		} else {
			return false;
		}
	}
}
