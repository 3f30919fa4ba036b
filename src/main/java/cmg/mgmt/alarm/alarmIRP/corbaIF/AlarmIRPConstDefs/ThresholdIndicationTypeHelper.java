package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

/**
 * Marshals ThresholdIndicationType as a CORBA enum, which travels as a 32-bit long.
 */
public final class ThresholdIndicationTypeHelper {
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   /**
    * A long other than 0 or 1 makes from_int throw BAD_PARAM.
    */
   public static ThresholdIndicationType read(org.omg.CORBA.portable.InputStream in) {
      return ThresholdIndicationType.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, ThresholdIndicationType s) {
      if (s == null)
         throw new org.omg.CORBA.BAD_PARAM("Null parameter");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, ThresholdIndicationType s) {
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

   public static ThresholdIndicationType extract(org.omg.CORBA.Any any) {
      if (any instanceof com.inprise.vbroker.CORBA.Any)
         return ThresholdIndicationType.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Member order must match the wire values.
               String[] _members = new String[2];
               // Up is wire value 0 and Down is 1, matching _Up and _Down.
               _members[0] = "Up";
               _members[1] = "Down";
               _type = _orb().create_enum_tc(id(), "ThresholdIndicationType", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:3gppsa5.org/AlarmIRPConstDefs/ThresholdIndicationType:1.0";
   }
}
