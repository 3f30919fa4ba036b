package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals the struct StructuredEvent member by member, in declaration order.
 */
public final class StructuredEventHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent read(org.omg.CORBA.portable.InputStream __is)
  {
    // Reads header, then filterable_data, then remainder_of_body. This order must match write and
    // the members of the type code.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent();
    __value.header = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHelper.read(__is);
    __value.filterable_data = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(__is);
    __value.remainder_of_body = __is.read_any();
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent __value)
  {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHelper.write(__os, __value.header);
    // PropertySeqHelper.write throws BAD_PARAM on null, so filterable_data must be at least an
    // empty array before the event is written.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(__os, __value.filterable_data);
    __os.write_any(__value.remainder_of_body);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent extract(org.omg.CORBA.Any __a)
  {
    // A VisiBroker Any can give back the Holder from insert directly. Any other Any is decoded
    // from its stream.
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHolder();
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
          // While the flag is set, the EventHeaderHelper and PropertySeqHelper type codes are
          // built. A call back into this method from them gets the recursive placeholder instead
          // of recursing without end.
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
          _members[0] = new org.omg.CORBA.StructMember("header", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHelper.type(), null);
          _members[1] = new org.omg.CORBA.StructMember("filterable_data", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type(), null);
          _members[2] = new org.omg.CORBA.StructMember("remainder_of_body", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
          _type = _orb().create_struct_tc(id(), "StructuredEvent", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotification/StructuredEvent:1.0";
  }
}
