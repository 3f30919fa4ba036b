/*
 * Marshals the Property struct as a string followed by an Any, and read and write keep that field
 * order. type builds the struct type code once from the type codes of PropertyNameHelper and
 * PropertyValueHelper, then caches it. insert and extract move a Property through an Any by way of
 * PropertyHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

final public class PropertyHelper
{
  private static boolean _inited = false; 

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static boolean _initing = false; 
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property read (final org.omg.CORBA.portable.InputStream i)
  {
    final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property s = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property();
    // Fields must be read in the same order that write emits them: name first, then value.
    s.name = i.read_string();
    s.value = i.read_any();
    return s;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream o, final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property s)
  {
    o.write_string(s.name);
    o.write_any(s.value);
  }

  public static void insert (final org.omg.CORBA.Any a, final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property s)
  {
    a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyHolder(s));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property extract (final org.omg.CORBA.Any a)
  {
    // The com.inprise.vbroker.CORBA.Any subclass hands the value over through a holder; any other
    // Any is decoded by read from its input stream.
    if (a instanceof com.inprise.vbroker.CORBA.Any)
    {
      final cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyHolder h= new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyHolder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
      return h.value;
    } 
    return read(a.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          // If building the member type codes calls back into type while the flag is set, a
          // recursive type code for this id is returned instead of looping.
          if (_initializing)
            return _orb().create_recursive_tc( id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          org.omg.CORBA.TypeCode     _tcOf_members0=null;
          _tcOf_members0 = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyNameHelper.type();
          _members[0] = new org.omg.CORBA.StructMember(
            "name",
            _tcOf_members0,
            null);
          org.omg.CORBA.TypeCode     _tcOf_members1=null;
          _tcOf_members1 = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyValueHelper.type();
          _members[1] = new org.omg.CORBA.StructMember(
            "value",
            _tcOf_members1,
            null);
          _type = _orb().create_struct_tc(id(),"Property",_members);
          // The flag is cleared only after _type is set, so later calls take the cached path.
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id () 
  {
    return "IDL:omg.org/CosNotification/Property:1.0";
  }

}
