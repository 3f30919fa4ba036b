package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AtLeastOneNotificationCategoryNotSupported extends org.omg.CORBA.UserException {
  //creates a new AtLeastOneNotificationCategoryNotSupported
  public AtLeastOneNotificationCategoryNotSupported() {
    super(AtLeastOneNotificationCategoryNotSupportedHelper.id());
  }
  //create a new AtLeastOneNotificationCategoryNotSupported in a given reason.
  public AtLeastOneNotificationCategoryNotSupported(String reason) {
    // The reason becomes part of the message only; it is not kept in any field, so it is lost on
    // the wire.
    super(AtLeastOneNotificationCategoryNotSupportedHelper.id() + " " + reason);
  }
  //return the name of the exception.
  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported {");
    str.append("}");
    return str.toString();
  }

}
