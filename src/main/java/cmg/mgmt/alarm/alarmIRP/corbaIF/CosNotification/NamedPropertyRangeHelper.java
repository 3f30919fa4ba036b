package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals the struct NamedPropertyRange member by member, in declaration order.
 */
public final class NamedPropertyRangeHelper
{
  /**
   * Built once under the TypeCode class lock and then reused.
   */
  private static org.omg.CORBA.TypeCode _type;
  /**
   * Marks that the member list is being built, so a recursive request gets a placeholder.
   */
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange read(org.omg.CORBA.portable.InputStream __is)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange();
    // name comes before range on the wire. Read and write must keep that order.
    __value.name = __is.read_string();
    __value.range = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.read(__is);
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange __value)
  {
    // A null __value throws NullPointerException before the name is written.
    __os.write_string(__value.name);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.write(__os, __value.range);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRange extract(org.omg.CORBA.Any __a)
  {
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeHolder();
      ((com.inprise.vbroker.CORBA.Any) __a).extract_Streamable(__h);
      return __h.value;
    }
    // A non-VisiBroker Any is decoded with read from its own stream.
    return read(__a.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          // A member type that refers back while this one is built gets a recursive placeholder.
          if (_initializing)
            return _orb().create_recursive_tc(id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          _members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          // range's TypeCode comes from PropertyRangeHelper, which may take this same lock again
          // on this thread.
          _members[1] = new org.omg.CORBA.StructMember("range", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.type(), null);
          _type = _orb().create_struct_tc(id(), "NamedPropertyRange", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotification/NamedPropertyRange:1.0";
  }
}
