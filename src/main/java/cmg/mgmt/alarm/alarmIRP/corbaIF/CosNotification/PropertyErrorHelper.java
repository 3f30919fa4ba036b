package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals the struct PropertyError member by member, in declaration order.
 */
public final class PropertyErrorHelper
{
  /**
   * Built once under the TypeCode class lock and then shared.
   */
  private static org.omg.CORBA.TypeCode _type;
  /**
   * True only while the member list is being built, under the same lock.
   */
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError read(org.omg.CORBA.portable.InputStream __is)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError();
    // The order is code, then name, then available_range. It must match write and the struct
    // TypeCode below.
    __value.code = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_codeHelper.read(__is);
    __value.name = __is.read_string();
    __value.available_range = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.read(__is);
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError __value)
  {
    // A null __value throws NullPointerException before any field is written.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_codeHelper.write(__os, __value.code);
    // name goes to write_string as it is, with no null check here.
    __os.write_string(__value.name);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.write(__os, __value.available_range);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyError extract(org.omg.CORBA.Any __a)
  {
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorHolder();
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
          // Three members, listed in the same order as read and write.
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
          _members[0] = new org.omg.CORBA.StructMember("code", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSError_codeHelper.type(), null);
          _members[1] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          // available_range's TypeCode comes from PropertyRangeHelper, which may take this same
          // lock again on this thread.
          _members[2] = new org.omg.CORBA.StructMember("available_range", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHelper.type(), null);
          _type = _orb().create_struct_tc(id(), "PropertyError", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotification/PropertyError:1.0";
  }
}
