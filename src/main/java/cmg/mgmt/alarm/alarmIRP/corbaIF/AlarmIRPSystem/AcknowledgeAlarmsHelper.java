/*
 * Marshals the AcknowledgeAlarms exception: write sends the repository id and then the reason
 * string, and read checks that id before reading the reason. insert and extract move the exception
 * through an Any by way of AcknowledgeAlarmsHolder. The TypeCode is built lazily, once, and cached
 * in a static field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class AcknowledgeAlarmsHelper {

  //instance variables
  private static org.omg.CORBA.ORB _orb() {return org.omg.CORBA.ORB.init();}
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;

  //operations
  public static AcknowledgeAlarms read(org.omg.CORBA.portable.InputStream input) {
    // The stream must start with this exception's repository id; any other id raises MARSHAL
    // before reason is read.
    if (!(input.read_string().equals(id())))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    AcknowledgeAlarms value = new AcknowledgeAlarms();
    value.reason = input.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream output, AcknowledgeAlarms value) {
    output.write_string(id());
    output.write_string(value.reason);
  }

  public static void insert(org.omg.CORBA.Any any, AcknowledgeAlarms value) {
    any.insert_Streamable(new AcknowledgeAlarmsHolder(value));
  }

  public static AcknowledgeAlarms extract(org.omg.CORBA.Any any) {
    // An Any of the com.inprise.vbroker type hands back the streamable directly; any other Any is
    // decoded from its input stream, which goes through the id check in read.
    if (any instanceof com.inprise.vbroker.CORBA.Any) {
      AcknowledgeAlarmsHolder ref = new AcknowledgeAlarmsHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable((org.omg.CORBA.portable.Streamable)ref);
      return ref.value;
    }
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type() {
    // Double-checked locking on the TypeCode class object, so concurrent callers build the
    // exception TypeCode only once.
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          org.omg.CORBA.StructMember []container = new org.omg.CORBA.StructMember[1];
          container[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _type = _orb().create_exception_tc(id(), "AcknowledgeAlarms", container);
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:3gppsa5.org/AlarmIRPSystem/AcknowledgeAlarms:1.0";
  }
}
