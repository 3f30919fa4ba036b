package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Marshals QoSError_code as a CORBA enum, which travels as a 32-bit long.
 */
public final class QoSError_codeHelper {
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   public static QoSError_code read(org.omg.CORBA.portable.InputStream in) {
      // Goes through from_int, so a long outside 0 to 6 throws BAD_PARAM instead of producing a
      // code.
      return QoSError_code.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, QoSError_code s) {
      // A null code throws BAD_PARAM instead of being written.
      if (s == null)
         throw new org.omg.CORBA.BAD_PARAM("Null parameter");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, QoSError_code s) {
      // A VisiBroker Any stores the enum directly. Other ORBs get it by writing the long and
      // reading it back with this type code.
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   public static QoSError_code extract(org.omg.CORBA.Any any) {
      if (any instanceof com.inprise.vbroker.CORBA.Any)
         return QoSError_code.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Member order must match the wire values.
               String[] _members = new String[7];
               // The array index is the wire value. Example: index 5 is BAD_TYPE, matching
               // _BAD_TYPE = 5 in QoSError_code.
               _members[0] = "UNSUPPORTED_PROPERTY";
               _members[1] = "UNAVAILABLE_PROPERTY";
               _members[2] = "UNSUPPORTED_VALUE";
               _members[3] = "UNAVAILABLE_VALUE";
               _members[4] = "BAD_PROPERTY";
               _members[5] = "BAD_TYPE";
               _members[6] = "BAD_VALUE";
               _type = _orb().create_enum_tc(id(), "QoSError_code", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotification/QoSError_code:1.0";
   }
}
