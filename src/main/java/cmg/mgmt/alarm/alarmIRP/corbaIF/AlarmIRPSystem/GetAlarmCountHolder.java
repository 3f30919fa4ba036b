/*
 * Lets a GetAlarmCount be carried as a Streamable, for example inside an Any. It adds no format of
 * its own and forwards read, write and type lookup to GetAlarmCountHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmCountHolder
implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmCount value;

  public GetAlarmCountHolder() { }
  public GetAlarmCountHolder(GetAlarmCount initial)
  { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream input)
  { value = GetAlarmCountHelper.read(input); }
  public void _write(org.omg.CORBA.portable.OutputStream output)
  { GetAlarmCountHelper.write(output,value); }
  public org.omg.CORBA.TypeCode _type()
  { return GetAlarmCountHelper.type(); }
}
