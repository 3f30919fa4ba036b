package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class ChangeSubscriptionFilter extends org.omg.CORBA.UserException {

  public String reason;

  //creates a new ChangeSubscriptionFilter
  public ChangeSubscriptionFilter() {
    super(cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilterHelper.id());
  }
  //creates a new ChangeSubscriptionFilter
  public ChangeSubscriptionFilter(String reason) {
    this();
    this.reason = reason;
  }
  //creates a new ChangeSubscriptionFilter with a message and a reason.
  public ChangeSubscriptionFilter(String s, String reason) {
    // The message carries s, while the reason field gets the second argument, so the two can
    // differ.
    super(cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilterHelper.id() + " " + s);
    this.reason = reason;
  }
  //return a infomation concerning with the exception and the given
  //reason.
  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilter {");
    str.append("\n");
    str.append("java.lang.String reason=");
    // A null reason prints as the bare word null, without quotes.
    str.append((reason != null)?"\""+reason+"\"":null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }

  //比较两者是否相同. 同时需要reason值也相同!
  public boolean equals(Object that) {
    if ( this == that )
      return true;
    if(that == null)
      return false;
   if(that instanceof ChangeSubscriptionFilter){
      ChangeSubscriptionFilter another = (ChangeSubscriptionFilter)that;
      // Equal when both reasons are null or their texts match; the message text plays no part.
      return ((this.reason == another.reason) || (this.reason != null 
        && another.reason != null && this.reason.equals(another.reason))
      );
    }else
      return false;
  }



}
