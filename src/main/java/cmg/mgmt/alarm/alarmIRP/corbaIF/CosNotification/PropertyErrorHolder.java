/*
 * Holds one PropertyError for CORBA streaming, with decoding, encoding and the type code passed to
 * PropertyErrorHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class PropertyErrorHolder implements org.omg.CORBA.portable.Streamable
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError value;

  /**
   * value stays null until it is assigned or read.
   */
  public PropertyErrorHolder ()
  {
  }

  public PropertyErrorHolder (final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError initial)
  {
    value = initial;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    // Assigns the helper's result to value, replacing any previous reference.
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.read(i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHelper.type();
  }

}
