/*
 * Wraps one NamedPropertyRange in a public, mutable field so it can travel as a CORBA Streamable.
 * Reading, writing and the type code are all passed to NamedPropertyRangeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class NamedPropertyRangeHolder implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange value;

  /**
   * value stays null until it is assigned directly or filled by _read.
   */
  public NamedPropertyRangeHolder ()
  {
  }

  public NamedPropertyRangeHolder (final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange initial)
  {
    value = initial;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHelper.read(i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHelper.type();
  }

}
