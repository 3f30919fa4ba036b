package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals the struct PropertyRange member by member, in declaration order.
 */
public final class PropertyRangeHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange read(org.omg.CORBA.portable.InputStream __is)
  {
    // The members are read in the order low_val, high_val. This must match write, because struct
    // members travel without names.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange();
    __value.low_val = __is.read_any();
    __value.high_val = __is.read_any();
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange __value)
  {
    __os.write_any(__value.low_val);
    __os.write_any(__value.high_val);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRange extract(org.omg.CORBA.Any __a)
  {
    // A VisiBroker Any can give back the Holder that insert put in, so the value is taken out
    // directly. Any other Any is decoded from its stream.
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyRangeHolder();
      ((com.inprise.vbroker.CORBA.Any) __a).extract_Streamable(__h);
      return __h.value;
    }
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
          // The flag is only touched while the TypeCode class lock is held. Only a re-entrant call
          // on this same thread can therefore see it set.
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          _members[0] = new org.omg.CORBA.StructMember("low_val", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
          _members[1] = new org.omg.CORBA.StructMember("high_val", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
          _type = _orb().create_struct_tc(id(), "PropertyRange", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotification/PropertyRange:1.0";
  }
}
