/*
 * Converts ConstraintNotFound exceptions to and from CORBA streams and Any values, and supplies
 * their repository id and TypeCode. write sends the repository id string and then the int id. read
 * expects that same order and rejects any other id, so the two methods must change together. Both
 * extract and the Holder decode through read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ConstraintNotFoundHelper 
{ 
   private static TypeCode _type = null; 
   private static boolean _initializing;
   public static void insert(Any any, ConstraintNotFound that) 
   { 
      any.insert_Streamable(new ConstraintNotFoundHolder(that)); 
   } 
 
   public static ConstraintNotFound extract(Any any) 
   { 
      // An Any of the broker's own type is unpacked through a Holder. Any other Any is decoded by
      // read from its input stream.
      if (any instanceof com.inprise.vbroker.CORBA.Any) 
      { 
         ConstraintNotFoundHolder contained = new ConstraintNotFoundHolder(); 
         ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(contained); 
         return contained.value; 
      } 
      else 
        return read(any.create_input_stream()); 
   } 
 
   public static TypeCode type() 
   { 
     // Locking on TypeCode.class makes concurrent first calls build one shared TypeCode. That
     // TypeCode has a single member, id, typed by ConstraintIDHelper.
     synchronized (TypeCode.class) 
     { 
        if (_type == null) { 
           _type = _orb().create_exception_tc(ConstraintNotFoundHelper.id(), "ConstraintNotFound",
                   new StructMember[]{new StructMember("id", ConstraintIDHelper.type(), null)});
        } 
     } 
     return _type; 
   } 
 
   public static String id() 
   { 
     return "IDL:omg.org/CosNotifyFilter/ConstraintNotFound:1.0"; 
   } 
 
   private static ORB _orb() 
   { 
      return ORB.init(); 
   }
 
   public static ConstraintNotFound read(InputStream in) 
   { 
      ConstraintNotFound result = new ConstraintNotFound(); 
      String id = in.read_string();
      // A stream that holds a different exception's id raises MARSHAL before any field is read.
      if(!id.equals(ConstraintNotFoundHelper.id())) 
        throw new MARSHAL("Mismatched repository id");
 
      result.id = in.read_long(); 
 
      return result; 
   } 
 
   public static void write(OutputStream out, ConstraintNotFound s) 
   { 
      out.write_string(ConstraintNotFoundHelper.id()); 
      out.write_long(s.id); 
   } 
}
