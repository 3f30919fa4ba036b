/*
 * Streamable slot holding one NotifySubscribe reference, for out or inout parameters and Any use.
 * All stream and TypeCode work goes through NotifySubscribeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class NotifySubscribeHolder
    implements org.omg.CORBA.portable.Streamable {

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe value;

  public NotifySubscribeHolder() {
  }

  public NotifySubscribeHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream istream) {
    // Decodes via NotifySubscribeHelper.read, which narrows unchecked, so no remote type check is
    // made.
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeHelper.write(ostream, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeHelper.type();
  }

}
