/*
 * Moves FilterAdmin object references into and out of Any values and CORBA streams, and binds or
 * narrows plain CORBA objects to FilterAdmin. Each path that yields a reference ends in the
 * private narrow. That method returns the object unchanged when it already implements FilterAdmin,
 * and otherwise wraps its delegate in a _FilterAdminStub. The interface TypeCode is built once and
 * cached. The instance methods wrap the static ones so the helper can serve as a generic read and
 * write object.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FilterAdminHelper 
{ 
   private static TypeCode _type = null; 
   private static boolean _initializing;
   public static void insert(Any any, FilterAdmin that) 
   { 
      // The reference is stored with this interface's TypeCode. extract later narrows with the
      // remote _is_a check.
      any.insert_Object(that, type()); 
   } 
 
   public static FilterAdmin extract(Any any) 
   { 
     return narrow(any.extract_Object()); 
   } 
 
   public static TypeCode type() 
   { 
     synchronized (TypeCode.class) 
     { 
        if(_type == null) 
           _type = _orb().create_interface_tc(FilterAdminHelper.id(), "FilterAdmin"); 
     } 
     return _type; 
   } 
 
   public static String id() 
   { 
     return "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0"; 
   } 
 
   private static ORB _orb() 
   { 
      return ORB.init(); 
   }
 
   public static FilterAdmin read(InputStream istream) 
   { 
     // The stream is asked for a _FilterAdminStub, so the unchecked narrow skips the remote _is_a
     // call.
     return narrow((org.omg.CORBA.Object)istream.read_Object(_FilterAdminStub.class),true);
   } 
 
   public static void write(OutputStream ostream, FilterAdmin value) 
   { 
      // Only null or ObjectImpl references can be written. Any other FilterAdmin implementation
      // raises BAD_PARAM.
      if(value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) 
        throw new BAD_PARAM(); 
      ostream.write_Object(value); 
   } 
   public FilterAdminHelper() {} 
   public java.lang.Object read_Object(InputStream is) 
   { 
     return read(is); 
   } 
 
   public void write_Object(OutputStream os, java.lang.Object val) 
   { 
      if(!(val instanceof FilterAdmin)) 
        throw new BAD_PARAM(); 
     write(os,(FilterAdmin)val); 
   } 
 
   public String get_id() 
   { 
      return id(); 
   } 
 
   public TypeCode get_type() 
   { 
      return type(); 
   } 
 
   public static FilterAdmin bind(ORB orb) 
   { 
      return bind(orb,null,null,null); 
   } 
 
   public static FilterAdmin bind(ORB orb, String name) 
   { 
      return bind(orb,name,null,null); 
   } 
 
   /**
    * Binding needs the broker's own ORB, and any other ORB raises BAD_PARAM. A null name, host or
    * options value is passed to the broker's bind as given.
    */
   public static FilterAdmin bind(ORB orb, String name, String host, BindOptions options) 
   { 
      if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { 
        throw new BAD_PARAM(); 
      } 
 
      return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),name,host,options),true);
   } 
 
   public static FilterAdmin bind(ORB orb, String name, byte[] key) 
   { 
      return bind(orb,name,key,null,null); 
   } 
 
   public static FilterAdmin bind(ORB orb, String name, byte[] key, String host, BindOptions options) 
   { 
      if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { 
        throw new BAD_PARAM(); 
      } 
 
      return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(name,key,host,options),true);
   } 
 
   public static FilterAdmin narrow(org.omg.CORBA.Object obj) 
   { 
      return narrow(obj,false); 
   } 
 
   public static FilterAdmin unchecked_narrow(org.omg.CORBA.Object obj) 
   { 
      return narrow(obj,true); 
   } 
   /**
    * When is_a is true the remote type check is skipped. For example, narrow on an object that is
    * not a FilterAdmin calls _is_a with the FilterAdmin id and throws BAD_PARAM on false, while
    * unchecked_narrow wraps it without asking.
    */
   private static FilterAdmin narrow(org.omg.CORBA.Object obj, boolean is_a) 
   { 
      if( obj == null ) 
        return null; 
     else if( obj instanceof FilterAdmin ) 
        return (FilterAdmin)obj; 
     else if( !is_a && !obj._is_a(id()))
       throw new BAD_PARAM(); 
 
      // The stub shares the original reference's delegate, so its calls reach the same remote
      // object. The cast assumes obj is an ObjectImpl.
      _FilterAdminStub stub = new _FilterAdminStub(); 
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate()); 
      return stub; 
   } 
}
