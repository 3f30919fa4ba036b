/*
 * User exception with no fields; its message is the repository id, optionally followed by a space
 * and a reason, while toString prints only the class name and empty braces.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.UserException;

public final class AlreadyConnected extends UserException
{


	public AlreadyConnected() {
		super(AlreadyConnectedHelper.id());
	}


	public AlreadyConnected(String reason) {
		super(AlreadyConnectedHelper.id() + " " + reason);
	}


	public String toString() {
		StringBuffer s = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected" + " {");
		s.append("}");
		return s.toString();
	}
}
