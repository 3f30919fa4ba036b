/*
 * Converts InvalidEventType to and from CORBA streams and Any values, and supplies its TypeCode.
 * On the wire the exception is its repository id string followed by the single EventType member,
 * so read and write must keep that order. The Holder and both POA skeletons route all their
 * marshalling of this exception through these methods.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class InvalidEventTypeHelper {

  /**
   * Built on the first call to type() and reused for every later call.
   */
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType read(org.omg.CORBA.portable.InputStream istream) {
    // The id comes first on the wire. Any other id means the stream holds a different exception,
    // so it is refused with MARSHAL before the member is read.
    if (!istream.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _instance = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType();
    _instance.type = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeHelper.read(istream);
    return _instance;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType value) {
    ostream.write_string(id());
    // A null member is not marshalled; this throws BAD_PARAM instead of passing null to
    // EventTypeHelper.
    if (value.type == null)
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeHelper.write(ostream,value.type);
  }

  public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType value) {
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHolder(value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType extract(org.omg.CORBA.Any any) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _result;
    // The vendor Any can hand its content straight to a holder. Any other Any is decoded from its
    // input stream through read, which also checks the id.
    if (any instanceof com.inprise.vbroker.CORBA.Any) {
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHolder holder = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
      _result = holder.value;
    }
    else {
      _result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.read(any.create_input_stream());
    }
    return _result;
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
        // Double-checked lazy creation, locked on the TypeCode class. TypeCode creation here is
        // therefore serialized with any other code that locks that same class.
        synchronized (org.omg.CORBA.TypeCode.class) {
          if (_type == null) {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
            _members[0] = new org.omg.CORBA.StructMember(
                                    "type",
                                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeHelper.type(),
                                    null);
            _type = _orb().create_exception_tc(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.id(), "InvalidEventType", _members);
          }
        }
    }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosNotifyComm/InvalidEventType:1.0";
  }

}
