/*
 * Wraps a String array as a CORBA Streamable, such as an out or inout argument. Stream reads,
 * stream writes and the type code are all delegated to AlarmInformationIdSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class AlarmInformationIdSeqHolder implements org.omg.CORBA.portable.Streamable {
  public String[] value;

  public AlarmInformationIdSeqHolder() {
  }

  public AlarmInformationIdSeqHolder(String[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = AlarmInformationIdSeqHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    AlarmInformationIdSeqHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return AlarmInformationIdSeqHelper.type();
  }
}
