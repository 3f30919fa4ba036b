/*
 * Carries one UtcT in the public value field so it can travel as an out or inout argument or
 * inside an Any. Reading, writing and the TypeCode all go to UtcTHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

/**
 * Generated from IDL definition of struct "UtcT"
 */

public final class UtcTHolder implements org.omg.CORBA.portable.Streamable
{
  //------------------------------------------------------------------------
  // Public instance data
  //------------------------------------------------------------------------
  public cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT value;

  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  public UtcTHolder()
  {
  }
  /**
   * Stores the given reference as is; with the no-argument constructor value stays null until
   * _read fills it.
   */
  public UtcTHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT initial)
  {
    value = initial;
  }

  //------------------------------------------------------------------------
  // Streamable methods
  //------------------------------------------------------------------------
  public void _read(org.omg.CORBA.portable.InputStream _in)
  {
    // Replaces value with a new UtcT decoded from the stream, discarding the previous reference.
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHelper.read(_in);
  }


  public void _write(org.omg.CORBA.portable.OutputStream _out)
  {
    // UtcTHelper.write reads value's fields directly, so calling this while value is null throws a
    // NullPointerException.
    cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHelper.write(_out,value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHelper.type();
  }

}
