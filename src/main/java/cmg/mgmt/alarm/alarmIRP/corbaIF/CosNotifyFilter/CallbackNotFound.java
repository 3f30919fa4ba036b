/*
 * IDL user exception with no fields; its message starts with the repository id, followed by a
 * space and any text the caller gives.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.UserException;

public final class CallbackNotFound extends UserException
{
  public CallbackNotFound()
  {
    super(CallbackNotFoundHelper.id());
  }
  public CallbackNotFound(String s) {
    super(new StringBuffer(new StringBuffer().append(CallbackNotFoundHelper.id()).append(' ').toString()).append(s).toString());
  }
  public String toString() {
    // Prints only the class name in braces, since the exception has no members.
    StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.CallbackNotFound {");
    return new StringBuffer(buffer.toString()).append("}").toString();
  }
}
