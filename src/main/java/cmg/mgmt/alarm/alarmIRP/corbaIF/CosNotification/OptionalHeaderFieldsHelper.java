/*
 * Marshals OptionalHeaderFields, an alias whose wire form is exactly a Property sequence. read and
 * write hand straight to PropertySeqHelper. The alias type code is built on first use from
 * PropertySeqHelper's type code and this alias's repository id. insert and extract move the array
 * through an Any by way of a PropertySeqHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

final public class OptionalHeaderFieldsHelper
{
  private static org.omg.CORBA.TypeCode _type;

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static boolean _initializing = false;

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] read (final org.omg.CORBA.portable.InputStream i)
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(i);
  }

  public static void write (final org.omg.CORBA.portable.OutputStream o, final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] v)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(o, v);
  }

  /**
   * Shared zero-length array; because it is empty, callers who receive it cannot change its
   * contents.
   */
  static final public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] EMPTY_LIST = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[0];

  public static void insert (final org.omg.CORBA.Any any,final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] val)
  {
    any.type(type());
    any.type(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type());
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder(val));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] extract (final org.omg.CORBA.Any any)
  {
    // For the com.inprise.vbroker.CORBA.Any subclass, the holder takes the stored value out
    // directly; any other Any is decoded from its input stream through read.
    if (any instanceof com.inprise.vbroker.CORBA.Any)
    {
      final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHolder();

      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return h.value;
    } 
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Double-checked under the TypeCode class lock, so only the first caller builds the alias and
    // later calls return the cached object.
    if (_type == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          org.omg.CORBA.TypeCode code = 
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type();
          _type = _orb().create_alias_tc(id(), "OptionalHeaderFields", code);
        }
      }
    }
    return _type;
  }

  public static String id () 
  {
    return "IDL:omg.org/CosNotification/OptionalHeaderFields:1.0";
  }

}
