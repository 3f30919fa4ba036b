/*
 * Adapts a GetAlarmList to the Streamable interface so CORBA can carry it in an Any or an
 * out-parameter, and all three operations forward to GetAlarmListHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class GetAlarmListHolder
implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmList value;

  /**
   * value stays null until a constructor argument or _read supplies it.
   */
  public GetAlarmListHolder() { }
  public GetAlarmListHolder(GetAlarmList initial)
  { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream input)
  { value = GetAlarmListHelper.read(input); }
  public void _write(org.omg.CORBA.portable.OutputStream output)
  { GetAlarmListHelper.write(output,value); }
  public org.omg.CORBA.TypeCode _type()
  { return GetAlarmListHelper.type(); }
}
