package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

/**
 * Marshals the exception OperationNotSupported as its repository id followed by its members.
 */
public final class OperationNotSupportedHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * The stream must start with the repository id that write puts first; a different id throws
   * MARSHAL. This exception has no members, so nothing is read after the id.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported read(org.omg.CORBA.portable.InputStream __is)
  {
    if (!__is.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported __value = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported();

    return __value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported __value)
  {
    // Only the id is written, because the exception has no members; read consumes exactly this.
    __os.write_string(id());

  }

  public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported __value)
  {
    __a.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHolder(__value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported extract(org.omg.CORBA.Any __a)
  {
    // A VisiBroker Any holds the Streamable itself, so its value is taken from the holder. Any
    // other Any is read back through read, which expects the repository id first.
    if (__a instanceof com.inprise.vbroker.CORBA.Any)
    {
      cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHolder __h = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHolder();
      ((com.inprise.vbroker.CORBA.Any) __a).extract_Streamable(__h);
      return __h.value;
    }
    return read(__a.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      // The lock is on TypeCode.class, which is shared across helpers, so a nested type() call
      // from the same thread re-enters it instead of blocking.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_type == null)
        {
          // A member type that refers back while this one is built gets a recursive placeholder.
          if (_initializing)
            return _orb().create_recursive_tc(id());
          _initializing = true;
          // With zero members the type code carries only the id and the name.
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];

          _type = _orb().create_exception_tc(id(), "OperationNotSupported", _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:3gppsa5.org/AlarmIRPSystem/OperationNotSupported:1.0";
  }
}
