package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Marshals ProxyType as a CORBA enum, which travels as a 32-bit long.
 */
public final class ProxyTypeHelper {
   private static org.omg.CORBA.TypeCode _type;

   /**
    * The no-argument ORB.init() returns the process-wide singleton ORB, which is used here only to
    * build the TypeCode.
    */
   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   public static ProxyType read(org.omg.CORBA.portable.InputStream in) {
      // A code outside 0 to 7 read from the stream throws BAD_PARAM through from_int.
      return ProxyType.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, ProxyType s) {
      // A null value fails with BAD_PARAM before anything is written to the stream.
      if (s == null)
         throw new org.omg.CORBA.BAD_PARAM("Null parameter");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, ProxyType s) {
      // The ORB's own Any class stores the enum directly. Any other Any receives the value
      // marshalled into a stream and read back with this TypeCode.
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   public static ProxyType extract(org.omg.CORBA.Any any) {
      // Uses the same two paths as insert, so a value inserted one way is extracted the same way.
      if (any instanceof com.inprise.vbroker.CORBA.Any)
         return ProxyType.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type() {
      // The TypeCode is built once, on first use, and the same instance is returned after that.
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Member order must match the wire values.
               String[] _members = new String[8];
               _members[0] = "PUSH_ANY";
               _members[1] = "PULL_ANY";
               _members[2] = "PUSH_STRUCTURED";
               _members[3] = "PULL_STRUCTURED";
               _members[4] = "PUSH_SEQUENCE";
               _members[5] = "PULL_SEQUENCE";
               _members[6] = "PUSH_TYPED";
               _members[7] = "PULL_TYPED";
               _type = _orb().create_enum_tc(id(), "ProxyType", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotifyChannelAdmin/ProxyType:1.0";
   }
}
