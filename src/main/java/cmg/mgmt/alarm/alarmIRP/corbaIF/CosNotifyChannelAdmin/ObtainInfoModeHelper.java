/*
 * Marshals ObtainInfoMode as a 32-bit IDL long on CORBA streams and into and out of Any values. It
 * also builds the enum's TypeCode once, on first use. insert and extract take the VisiBroker enum
 * shortcut when the Any is a VisiBroker one. Otherwise they use read and write through a temporary
 * stream.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ObtainInfoModeHelper {
   private static TypeCode _type;

   private static ORB _orb() {
      return ORB.init();
   }

   private static boolean _initializing;

   public static ObtainInfoMode read(InputStream in) {
      // Converting the raw integer into an ObtainInfoMode, including handling out-of-range values,
      // is left to ObtainInfoMode.from_int.
      return ObtainInfoMode.from_int(in.read_long());
   }

   public static void write(OutputStream out, ObtainInfoMode s) {
      // Rejects null with BAD_PARAM before writing, so a half-written stream is never produced.
      if (s == null)
         throw new BAD_PARAM("Invalid array length");
      out.write_long(s.value());
   }

   public static void insert(Any any, ObtainInfoMode s) {
      // For a VisiBroker Any, the ordinal is stored directly. Otherwise the value is written to a
      // temporary stream and read into the Any with this TypeCode.
      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         ((com.inprise.vbroker.CORBA.Any) any).insert_enum(s.value(), type());
      } else {
         OutputStream out = any.create_output_stream();
         write(out, s);
         any.read_value(out.create_input_stream(), type());
      }
   }

   public static ObtainInfoMode extract(Any any) {
      ObtainInfoMode s;

      if (any instanceof com.inprise.vbroker.CORBA.Any) {
         s = ObtainInfoMode.from_int(((com.inprise.vbroker.CORBA.Any) any).extract_enum(type()));
      } else {
         s = ObtainInfoModeHelper.read(any.create_input_stream());
      }
      return s;
   }

   public static TypeCode type() {
      // Double-checked under a lock on the TypeCode class, so the enum TypeCode is created by only
      // one thread.
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               // Array position is the ordinal each member gets in the TypeCode, so this order
               // must match the integers value() produces.
               String[] _members = new String[4];
               _members[0] = "ALL_NOW_UPDATES_OFF";
               _members[1] = "ALL_NOW_UPDATES_ON";
               _members[2] = "NONE_NOW_UPDATES_OFF";
               _members[3] = "NONE_NOW_UPDATES_ON";
               _type = _orb().create_enum_tc(id(), "ObtainInfoMode", _members);
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotifyChannelAdmin/ObtainInfoMode:1.0";
   }

}
