/*
 * IDL user exception with no data members. Its message is the repository id, optionally followed
 * by a space and the given reason.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

public final class NotConnected extends UserException {

   public NotConnected() {
      super(NotConnectedHelper.id());
   }

   public NotConnected(String _reason) {
      super(NotConnectedHelper.id() + " " + _reason);
   }

   @Override
   public String toString() {
      StringBuffer sbuf = new StringBuffer(
            "exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected {");
      sbuf.append("}");
      return sbuf.toString();
   }
}
