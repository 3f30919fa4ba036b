/*
 * Holds a PropertyError array for CORBA streaming, with reading, writing and the type code handled
 * by PropertyErrorSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class PropertyErrorSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] value;

  public PropertyErrorSeqHolder ()
  {
  }

  public PropertyErrorSeqHolder(final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError[] initial)
  {
    value = initial;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    // An empty sequence leaves value pointing at the helper's shared EMPTY_LIST.
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHelper.read(i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    // A null value makes the helper throw BAD_PARAM, so value must be set before writing.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHelper.type();
  }

}
