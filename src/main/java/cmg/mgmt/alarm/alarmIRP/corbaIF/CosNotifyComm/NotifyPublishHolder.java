/*
 * Streamable slot holding one NotifyPublish reference, for out or inout parameters and Any use.
 * Reading, writing and its TypeCode all go through NotifyPublishHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class NotifyPublishHolder
    implements org.omg.CORBA.portable.Streamable {

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish value;

  public NotifyPublishHolder() {
  }

  public NotifyPublishHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream istream) {
    // Decodes via NotifyPublishHelper.read, whose narrow is unchecked, so the reference gets no
    // remote type check.
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishHelper.write(ostream, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishHelper.type();
  }

}
