/*
 * Marshals InterFilterGroupOperator as a 32-bit IDL long on CORBA streams and into and out of Any
 * values. It also supplies the enum's TypeCode and repository id. insert and extract use the
 * VisiBroker Any's enum methods when the Any is a VisiBroker one. Otherwise they go through a
 * temporary stream using read and write.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class InterFilterGroupOperatorHelper {
   private static TypeCode _type;

   private static ORB _orb() {
      return ORB.init();
   }

   private static boolean _initializing;

   public static InterFilterGroupOperator read(InputStream in) {
      // Any integer other than 0 or 1 read from the stream makes from_int throw BAD_PARAM.
      return InterFilterGroupOperator.from_int(in.read_long());
   }

   public static void write(OutputStream out, InterFilterGroupOperator s) {
      // A null operator cannot be marshalled and raises BAD_PARAM before anything is written.
      if (s == null)
         throw new BAD_PARAM("Invalid array length");
      out.write_long(s.value());
   }

   public static void insert(Any any, InterFilterGroupOperator s) {
      // The VisiBroker Any stores the ordinal directly with the enum TypeCode. No stream round
      // trip is needed.
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         // Portable path: write the value into a fresh stream, then have the Any read it back
         // tagged with this enum's TypeCode.
         OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   public static InterFilterGroupOperator extract(Any any) {
      InterFilterGroupOperator s;

      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         s = InterFilterGroupOperator.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      } else {
         s = InterFilterGroupOperatorHelper.read(any.create_input_stream());
      }
      return s;
   }

   public static TypeCode type() {
      // Builds the TypeCode once. The second null check inside the lock stops two threads that
      // raced past the first check from each creating one.
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Array position is the ordinal each name gets in the TypeCode, so AND_OP must stay
               // at 0 and OR_OP at 1 to match _AND_OP and _OR_OP.
               String[] _members = new String[2];
               _members[0] = "AND_OP";
               _members[1] = "OR_OP";
               _type = _orb().create_enum_tc(id(), "InterFilterGroupOperator", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotifyChannelAdmin/InterFilterGroupOperator:1.0";
   }

}
