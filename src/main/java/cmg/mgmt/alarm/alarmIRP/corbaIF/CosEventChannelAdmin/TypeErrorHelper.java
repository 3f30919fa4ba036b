/*
 * Converts TypeError to and from CORBA streams and Any values. On the wire the exception is only
 * its repository id string, because it has no members. read checks that id and builds a new
 * exception, write sends it, and insert and extract go through TypeErrorHolder. type builds the
 * exception TypeCode on first use and caches it, and the holder shares it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final
class TypeErrorHelper {

private static org.omg.CORBA.ORB   orb() {
  // ORB.init() with no arguments returns the singleton ORB, which is used here only to create the
  // TypeCode.
  return org.omg.CORBA.ORB.init();
}

// methods
public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   read(org.omg.CORBA.portable.InputStream   inputStream) {
  cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   _retVal;
  java.lang.String   s1 = inputStream.read_string();
  // A stream that starts with any other id fails with MARSHAL. The sender's message text is not
  // carried, so the result always comes from the no-argument constructor.
  if (!s1.equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
  _retVal = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError();
  return _retVal;
}

public static void   write(org.omg.CORBA.portable.OutputStream   outputStream,
                           cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   _val) {
  // Only the id is written, and _val adds nothing because the exception has no members.
  outputStream.write_string(id());
}

public static void   insert(org.omg.CORBA.Any   any,
                            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   _val) {
  any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHolder(_val));
}

public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   extract(org.omg.CORBA.Any   any) {
  cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   _retVal;
  // A VisiBroker Any hands back the stored holder directly. Any other Any is decoded from its
  // stream through read, which also checks the id.
  if (any instanceof com.inprise.vbroker.CORBA.Any) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHolder   _holder = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHolder();
    ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(_holder);
    _retVal = _holder.value;
  } else {
    _retVal = read(any.create_input_stream());
  }
  return _retVal;
}

private static org.omg.CORBA.TypeCode   typeCode;
private static boolean   initializing = false;

public static org.omg.CORBA.TypeCode   type() {
  // Double-checked locking on the TypeCode class object: the outer check skips the lock once a
  // TypeCode is cached, and the inner check stops two racing threads from both building one.
  if (typeCode == null) {
    synchronized (org.omg.CORBA.TypeCode.class) {
      if (typeCode == null) {
        {
          org.omg.CORBA.StructMember[]   sms = new org.omg.CORBA.StructMember[0];
          typeCode = orb().create_exception_tc(id(), "TypeError", sms);
        }

      }
    }
  }
  return typeCode;
}

public static java.lang.String   id() {
  return "IDL:omg.org/CosEventChannelAdmin/TypeError:1.0";
}

}
