/*
 * Wraps a ClearAlarms as a Streamable so an Any or out-parameter can carry it, while reading,
 * writing and the type all go through ClearAlarmsHelper, which keeps one wire format.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class ClearAlarmsHolder
implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ClearAlarms value;

  public ClearAlarmsHolder() { }
  public ClearAlarmsHolder(ClearAlarms initial)
  { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream input)
  { value = ClearAlarmsHelper.read(input); }
  public void _write(org.omg.CORBA.portable.OutputStream output)
  { ClearAlarmsHelper.write(output,value); }
  public org.omg.CORBA.TypeCode _type()
  { return ClearAlarmsHelper.type(); }
}
