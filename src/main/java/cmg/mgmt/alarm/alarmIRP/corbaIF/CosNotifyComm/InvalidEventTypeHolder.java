/*
 * Streamable slot that holds one InvalidEventType in a public field, for Any insertion and
 * extraction. Its stream and type methods all delegate to InvalidEventTypeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class InvalidEventTypeHolder
    implements org.omg.CORBA.portable.Streamable {

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType value;

  public InvalidEventTypeHolder() {
  }

  public InvalidEventTypeHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType initial) {
    value = initial;
  }

  /**
   * Replaces value with a freshly decoded exception. A MARSHAL from a mismatched id leaves the old
   * value in place.
   */
  public void _read(org.omg.CORBA.portable.InputStream istream) {
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.write(ostream, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.type();
  }

}
