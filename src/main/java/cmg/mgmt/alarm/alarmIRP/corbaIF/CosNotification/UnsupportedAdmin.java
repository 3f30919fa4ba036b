/*
 * CORBA user exception carrying an array of PropertyError entries. Its message starts with the
 * repository id supplied by UnsupportedAdminHelper. toString lists the array entries, and equals
 * compares them pair by pair.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.UserException;

public final class UnsupportedAdmin extends UserException {
	public PropertyError[] admin_err;

	public UnsupportedAdmin() {
		super(UnsupportedAdminHelper.id());
	}

	public UnsupportedAdmin(PropertyError[] _admin_err) {
		this();
		this.admin_err = _admin_err;
	}

	/**
	 * The message is the id, a space, then the reason; for a reason of "bad" it reads id + " bad".
	 */
	public UnsupportedAdmin(String $reason, PropertyError[] _admin_err) {
		super(UnsupportedAdminHelper.id() + " " + $reason);
		this.admin_err = _admin_err;
	}

	public String toString() {
		StringBuffer str = new StringBuffer(
				"exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin {");
		str.append("\n");
		str.append(
				"cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] admin_err=")
				.append("{");
		// A null array prints as {null}; three entries print comma-separated with no trailing
		// comma.
		if (this.admin_err == null) {
			str.append(this.admin_err);
		} else {
			for (int loop_1 = 0; loop_1 < this.admin_err.length; loop_1++) {
				str.append(this.admin_err[loop_1]);
				if (loop_1 < this.admin_err.length - 1) {
					str.append(",");
				}
			}
		}
		str.append("}");
		str.append("\n");
		str.append("}");
		return str.toString();
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if ((obj instanceof UnsupportedAdmin)) {
			UnsupportedAdmin tmp = (UnsupportedAdmin) obj;
			boolean comparison_result = true;
			// Equality looks only at admin_err and not at the message. The lengths must match,
			// then each pair must be the same reference or both non-null and equal.
			comparison_result = this.admin_err.length == tmp.admin_err.length;
			for (int loop_1 = 0; (comparison_result)
					&& (loop_1 < this.admin_err.length); loop_1++) {
				comparison_result = (this.admin_err[loop_1] == tmp.admin_err[loop_1])
						|| ((this.admin_err[loop_1] != null)
								&& (tmp.admin_err[loop_1] != null) && (this.admin_err[loop_1]
								.equals(tmp.admin_err[loop_1])));
			}
			return comparison_result;
		}
		return false;
	}
}
