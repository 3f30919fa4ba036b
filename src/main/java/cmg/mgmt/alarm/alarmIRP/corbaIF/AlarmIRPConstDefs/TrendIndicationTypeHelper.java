package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

/**
 * Marshals TrendIndicationType as a CORBA enum, which travels as a 32-bit long.
 */
public final class TrendIndicationTypeHelper {
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   /**
    * The long is the enum member index; TrendIndicationType.from_int maps it back.
    */
   public static TrendIndicationType read(org.omg.CORBA.portable.InputStream in) {
      return TrendIndicationType.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, TrendIndicationType s) {
      if (s == null)
         throw new org.omg.CORBA.BAD_PARAM("Null parameter");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, TrendIndicationType s) {
      // vbroker Anys take the enum directly; other Anys get the value written to a scratch stream
      // and read back with this TypeCode, so they hold it in marshalled form.
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   /**
    * vbroker Anys decode with extract_enum against this TypeCode; other Anys are read from their
    * stream.
    */
   public static TrendIndicationType extract(org.omg.CORBA.Any any) {
      if (any instanceof com.inprise.vbroker.CORBA.Any)
         return TrendIndicationType.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Member order must match the wire values.
               String[] _members = new String[3];
               // Wire values follow this order: LessSevere 0, NoChange 1, MoreSevere 2.
               _members[0] = "LessSevere";
               _members[1] = "NoChange";
               _members[2] = "MoreSevere";
               _type = _orb().create_enum_tc(id(), "TrendIndicationType", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:3gppsa5.org/AlarmIRPConstDefs/TrendIndicationType:1.0";
   }
}
