package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

/**
 * Marshals the struct AttributeValueChangeType member by member, in declaration order.
 */
public final class AttributeValueChangeTypeHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * Members are read in declaration order, attributeName, then oldValue, then newValue; write
   * keeps the same order, or the two Anys would swap.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType read(org.omg.CORBA.portable.InputStream __is)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType();
    __value.attributeName = __is.read_string();
    // Each Any carries its own TypeCode ahead of its value, so oldValue and newValue may hold
    // different types.
    __value.oldValue = __is.read_any();
    __value.newValue = __is.read_any();
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType __value)
  {
    __os.write_string(__value.attributeName);
    __os.write_any(__value.oldValue);
    __os.write_any(__value.newValue);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeTypeHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeType extract(org.omg.CORBA.Any __a)
  {
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeTypeHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AttributeValueChangeTypeHolder();
      ((com.inprise.vbroker.CORBA.Any) __a).extract_Streamable(__h);
      return __h.value;
    }
    return read(__a.create_input_stream());
  }

  /**
   * Built once under the lock on TypeCode.class, which every helper here shares; later calls
   * return the cached TypeCode without locking.
   */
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
          // The flag is true only while this thread holds the lock, so only a reentrant call from
          // a member's type() can see it and get the placeholder.
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
          _members[0] = new org.omg.CORBA.StructMember("attributeName", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _members[1] = new org.omg.CORBA.StructMember("oldValue", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
          _members[2] = new org.omg.CORBA.StructMember("newValue", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
          _type = _orb().create_struct_tc(id(), "AttributeValueChangeType", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:3gppsa5.org/AlarmIRPConstDefs/AttributeValueChangeType:1.0";
  }
}
