/*
 * CORBA user exception carrying an array of PropertyError entries. Its message starts with the
 * repository id from UnsupportedQoSHelper. toString lists the entries, and equals compares them
 * pair by pair.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.UserException;

public final class UnsupportedQoS extends UserException {
	public PropertyError[] qos_err;

	public UnsupportedQoS() {
		super(UnsupportedQoSHelper.id());
	}

	public UnsupportedQoS(PropertyError[] _qos_err) {
		this();
		this.qos_err = _qos_err;
	}

	/**
	 * The message is the id, a space, then the reason text.
	 */
	public UnsupportedQoS(String $reason, PropertyError[] _qos_err) {
		super(UnsupportedQoSHelper.id() + " " + $reason);
		this.qos_err = _qos_err;
	}

	public String toString() {
		StringBuffer str = new StringBuffer(
				"exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS {");
		str.append("\n");
		str.append(
				"cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] qos_err=")
				.append("{");
		// A null array prints as {null}; otherwise the entries are joined with commas inside the
		// braces.
		if (this.qos_err == null) {
			str.append(this.qos_err);
		} else {
			for (int loop_1 = 0; loop_1 < this.qos_err.length; loop_1++) {
				str.append(this.qos_err[loop_1]);
				if (loop_1 < this.qos_err.length - 1) {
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
		if ((obj instanceof UnsupportedQoS)) {
			UnsupportedQoS tmp = (UnsupportedQoS) obj;
			boolean comparison_result = true;
			// Only qos_err decides equality. The lengths must match, and the loop stops at the
			// first pair that is neither the same reference nor equal.
			comparison_result = this.qos_err.length == tmp.qos_err.length;
			for (int loop_1 = 0; (comparison_result)
					&& (loop_1 < this.qos_err.length); loop_1++) {
				comparison_result = (this.qos_err[loop_1] == tmp.qos_err[loop_1])
						|| ((this.qos_err[loop_1] != null)
								&& (tmp.qos_err[loop_1] != null) && (this.qos_err[loop_1]
								.equals(tmp.qos_err[loop_1])));
			}
			return comparison_result;
		}
		return false;
	}
}
