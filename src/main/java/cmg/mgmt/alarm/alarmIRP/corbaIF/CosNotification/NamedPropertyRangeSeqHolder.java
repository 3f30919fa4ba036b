/*
 * Carries a NamedPropertyRange array as a CORBA Streamable. _read replaces the array reference
 * with the one that was decoded, and _write and _type defer to NamedPropertyRangeSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class NamedPropertyRangeSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange[] value;

  public NamedPropertyRangeSeqHolder ()
  {
  }

  public NamedPropertyRangeSeqHolder(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange[] initial)
  {
    value = initial;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.read(i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    // value is passed as is, so the helper's handling of a null array or a null element applies
    // here.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.type();
  }

}
