/*
 * Converts DuplicateConstraintID exceptions to and from CORBA streams and Any values, and supplies
 * their repository id and TypeCode. The wire form is the repository id string followed by the int
 * id. read checks the id before reading the int, so read and write must keep the same order. The
 * Holder and extract both rely on read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class DuplicateConstraintIDHelper 
{ 
   private static TypeCode _type = null; 
   private static boolean _initializing;
   public static void insert(Any any, DuplicateConstraintID that) 
   { 
      any.insert_Streamable(new DuplicateConstraintIDHolder(that)); 
   } 
 
   public static DuplicateConstraintID extract(Any any) 
   { 
      // The broker's own Any yields the value through a Holder. Other Any values are decoded from
      // their input stream by read.
      if (any instanceof com.inprise.vbroker.CORBA.Any) 
      { 
         DuplicateConstraintIDHolder contained = new DuplicateConstraintIDHolder();
         ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(contained); 
         return contained.value; 
      } 
      else 
        return read(any.create_input_stream()); 
   } 
 
   public static TypeCode type() 
   { 
     // The TypeCode is built once under a lock on TypeCode.class. It has one member, id, whose
     // type comes from ConstraintIDHelper.
     synchronized (TypeCode.class) 
     { 
        if (_type == null) { 
           _type = _orb().create_exception_tc(DuplicateConstraintIDHelper.id(), "DuplicateConstraintID",
                   new StructMember[]{new StructMember("id", ConstraintIDHelper.type(), null)});
        } 
     } 
     return _type; 
   } 
 
   public static String id() 
   { 
     return "IDL:omg.org/CosNotifyFilter/DuplicateConstraintID:1.0"; 
   } 
 
   private static ORB _orb() 
   { 
      return ORB.init(); 
   }
 
   public static DuplicateConstraintID read(InputStream in) 
   { 
      DuplicateConstraintID result = new DuplicateConstraintID(); 
      String id = in.read_string();
      // A mismatched repository id raises MARSHAL, so a stream holding another exception is never
      // decoded as this one.
      if(!id.equals(DuplicateConstraintIDHelper.id())) 
        throw new MARSHAL("Mismatched repository id");
 
      result.id = in.read_long(); 
 
      return result; 
   } 
 
   public static void write(OutputStream out, DuplicateConstraintID s) 
   { 
      out.write_string(DuplicateConstraintIDHelper.id()); 
      out.write_long(s.id); 
   } 
}
