/*
 * Defines a CORBA user exception with no fields whose message starts with the repository id from
 * AlreadySubscribedHelper; the reason constructor appends a space and then the reason.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AlreadySubscribed extends org.omg.CORBA.UserException {
  //构造函数
  public AlreadySubscribed() {
    super(AlreadySubscribedHelper.id());
  }
  //构造函数
  public AlreadySubscribed(String reason) {
    super(AlreadySubscribedHelper.id() + " " + reason);
  }
  //返回该异常的信息
  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribed {");
    str.append("}");
    return str.toString();
  }

}
