package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals the struct EventHeader member by member, in declaration order.
 */
public final class EventHeaderHelper
{
  /**
   * Built once under the TypeCode class lock and then shared.
   */
  private static org.omg.CORBA.TypeCode _type;
  /**
   * True only while type() builds the member list, and read and written only under the same lock.
   */
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader read(org.omg.CORBA.portable.InputStream __is)
  {
    // Fields are read in the same order write emits them: fixed header, then property sequence.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader();
    __value.fixed_header = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeaderHelper.read(__is);
    __value.variable_header = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(__is);
    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader __value)
  {
    // A null __value throws NullPointerException here, before anything is written.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeaderHelper.write(__os, __value.fixed_header);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(__os, __value.variable_header);
  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader extract(org.omg.CORBA.Any __a)
  {
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeaderHolder();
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
      // Every helper locks this same class object. The lock is reentrant, so nested member type()
      // calls on one thread proceed.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          // A member type that refers back while this one is built gets a recursive placeholder.
          if (_initializing)
            return _orb().create_recursive_tc(id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          _members[0] = new org.omg.CORBA.StructMember("fixed_header", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeaderHelper.type(), null);
          _members[1] = new org.omg.CORBA.StructMember("variable_header", cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.type(), null);
          // The struct TypeCode lists its members in wire order, and readers on both sides depend
          // on that order.
          _type = _orb().create_struct_tc(id(), "EventHeader", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotification/EventHeader:1.0";
  }
}
