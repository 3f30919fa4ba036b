/*
 * Lets a GetAlarmIRPVersion travel as a Streamable, for example inside an Any. It owns no format
 * of its own and forwards read, write and type lookups to GetAlarmIRPVersionHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmIRPVersionHolder
implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersion value;

  public GetAlarmIRPVersionHolder() { }
  public GetAlarmIRPVersionHolder(GetAlarmIRPVersion initial)
  { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream input)
  { value = GetAlarmIRPVersionHelper.read(input); }
  public void _write(org.omg.CORBA.portable.OutputStream output)
  { GetAlarmIRPVersionHelper.write(output,value); }
  public org.omg.CORBA.TypeCode _type()
  { return GetAlarmIRPVersionHelper.type(); }
}
