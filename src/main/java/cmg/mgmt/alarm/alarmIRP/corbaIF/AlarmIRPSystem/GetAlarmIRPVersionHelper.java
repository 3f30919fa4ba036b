/*
 * Converts GetAlarmIRPVersion between Java objects and CORBA streams, Any values and a TypeCode. A
 * stream holds the repository id and then reason, and read checks the id before trusting the rest.
 * type() builds its TypeCode lazily and keeps it in a static field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import org.omg.CORBA.Any;

public final class GetAlarmIRPVersionHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;

  private static org.omg.CORBA.ORB _orb() {
      // Each call goes to the no-argument ORB.init(), and type() calls it twice while building,
      // once for the member type and once for the exception TypeCode.
      return org.omg.CORBA.ORB.init();
    }




  public static GetAlarmIRPVersion read(org.omg.CORBA.portable.InputStream input)
  {
    if (!input.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    GetAlarmIRPVersion result = new GetAlarmIRPVersion();
    result.reason=input.read_string();
    return result;

  }

  public static void write(org.omg.CORBA.portable.OutputStream output, GetAlarmIRPVersion value)
  {
    output.write_string(id());
    output.write_string(value.reason);
  }

  public static void insert(org.omg.CORBA.Any any, GetAlarmIRPVersion value)
  {
    any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersionHolder(value));
  }

  public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersion extract(org.omg.CORBA.Any any)
  {
    GetAlarmIRPVersion result;
    if (any instanceof com.inprise.vbroker.CORBA.Any) {
      cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersionHolder holder = new GetAlarmIRPVersionHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
      result = holder.value;
    }
    else result = read(((Any)any).create_input_stream());
    return result;
  }

  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
	synchronized (org.omg.CORBA.TypeCode.class)
        {
	  if (_type == null)
          {
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[1];

            members[0] = new org.omg.CORBA.StructMember("reason",_orb().get_primitive_tc(org.omg.CORBA.TCKind.from_int(18)),null);
            _type = _orb().create_exception_tc(
                            id(),
                            "GetAlarmIRPVersion",
                            members
                            );
          }
        }
    return _type;
  }

  public static String id()
  {
    // Both the TypeCode and every written stream carry this id, and read rejects any other.
    return "IDL:3gppsa5.org/AlarmIRPSystem/GetAlarmIRPVersion:1.0";
  }
}
