package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Marshals ClientType as a CORBA enum, which travels as a 32-bit long.
 */
public final class ClientTypeHelper {
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   public static ClientType read(org.omg.CORBA.portable.InputStream in) {
      // The long read from the stream is the member index in the type code, which from_int turns
      // into a ClientType.
      return ClientType.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, ClientType s) {
      // A null value throws BAD_PARAM. Otherwise only value() is written, as one long.
      if (s == null)
         throw new org.omg.CORBA.BAD_PARAM("Null parameter");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, ClientType s) {
      // The ORB's own Any stores the enum value together with its type code. Other Any types get
      // it marshalled and read back with type().
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   public static ClientType extract(org.omg.CORBA.Any any) {
      // Mirrors insert: the value comes straight from the ORB's own Any, or else it is read from
      // the stream.
      if (any instanceof com.inprise.vbroker.CORBA.Any)
         return ClientType.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Member order must match the wire values.
               String[] _members = new String[3];
               // For example, STRUCTURED_EVENT is member 1 and travels as 1.
               _members[0] = "ANY_EVENT";
               _members[1] = "STRUCTURED_EVENT";
               _members[2] = "SEQUENCE_EVENT";
               _type = _orb().create_enum_tc(id(), "ClientType", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotifyChannelAdmin/ClientType:1.0";
   }
}
