/*
 * Wraps an InvalidParameter as a Streamable so it can be placed in an Any or returned through an
 * out-parameter, and reading, writing and type lookup are delegated to InvalidParameterHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class InvalidParameterHolder
implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter value;

  public InvalidParameterHolder() { }
  public InvalidParameterHolder(InvalidParameter initial)
  { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream input)
  { value = InvalidParameterHelper.read(input); }
  public void _write(org.omg.CORBA.portable.OutputStream output)
  { InvalidParameterHelper.write(output,value); }
  public org.omg.CORBA.TypeCode _type()
  { return InvalidParameterHelper.type(); }
}
