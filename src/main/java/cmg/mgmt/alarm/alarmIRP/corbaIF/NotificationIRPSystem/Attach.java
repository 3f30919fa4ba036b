/*
 * Defines a CORBA user exception carrying one reason string, with its repository id from
 * AttachHelper as the message prefix; toString and equals both work from reason alone.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

/**
 * Creates and initializes an instance of <tt>Attach</tt>
 */
public final class Attach extends org.omg.CORBA.UserException {

  public String reason;
  //creates a new Attach
  public Attach() {
    super(cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.id());
  }
  //creates a new Attach 
  public Attach(String __reason) {
    this();
    reason = __reason;
  }
  //构造函数
  public Attach(String reason, String __reason) {
    super(cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.id() + " " + reason);
    this.reason = __reason;
  }
  //重载了toString,返回 Attach 及其reason ,格式为:  fullclassName{filedName->fileValue}
  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.Attach {");
    str.append("\n");
    str.append("java.lang.String reason=");
    // A null reason prints as the bare word null, a set one inside double quotes.
    str.append((reason != null)?"\""+reason+"\"":null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }

  //判断两个域值是否相同?相同时返回true
  public boolean equals(Object that) {
    if ( this == that )
      return true;
    if(that == null)
      return false;
   if(that instanceof Attach){
      Attach another = (Attach)that;
      // Equal when both reasons are null or hold equal text.
      return ((this.reason == another.reason) || (this.reason != null 
        && another.reason != null && this.reason.equals(another.reason))
      );
    }else
      return false;
  }

}
