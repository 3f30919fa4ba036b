/*
 * Moves FilterFactory object references into and out of Any values and CORBA streams, and binds or
 * narrows plain CORBA objects to FilterFactory. Each of these paths ends in the private narrow.
 * That method passes through objects that already implement FilterFactory and otherwise builds a
 * _FilterFactoryStub over the same delegate. The interface TypeCode is created once and cached.
 * Instance methods forward to the static ones, with write_Object first checking that the value is
 * a FilterFactory.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FilterFactoryHelper 
{ 
   private static TypeCode _type = null; 
   private static boolean _initializing;
   public static void insert(Any any, FilterFactory that) 
   { 
      // Stores the reference with this interface's TypeCode. extract narrows it again with the
      // checked form.
      any.insert_Object(that, type()); 
   } 
 
   public static FilterFactory extract(Any any) 
   { 
     return narrow(any.extract_Object()); 
   } 
 
   public static TypeCode type() 
   { 
     // Concurrent first calls synchronize on TypeCode.class, so only one TypeCode is created and
     // later calls reuse it.
     synchronized (TypeCode.class) 
     { 
        if(_type == null) 
           _type = _orb().create_interface_tc(FilterFactoryHelper.id(), "FilterFactory"); 
     } 
     return _type; 
   } 
 
   public static String id() 
   { 
     return "IDL:omg.org/CosNotifyFilter/FilterFactory:1.0"; 
   } 
 
   private static ORB _orb() 
   { 
      return ORB.init(); 
   }
 
   public static FilterFactory read(InputStream istream) 
   { 
     // The stream already produces a _FilterFactoryStub, so the unchecked narrow skips the remote
     // _is_a call.
     return narrow((org.omg.CORBA.Object)istream.read_Object(_FilterFactoryStub.class),true);
   } 
 
   public static void write(OutputStream ostream, FilterFactory value) 
   { 
      // Null is written as a null reference. A non-null value that is not an ObjectImpl raises
      // BAD_PARAM.
      if(value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) 
        throw new BAD_PARAM(); 
      ostream.write_Object(value); 
   } 
   public FilterFactoryHelper() {} 
   public java.lang.Object read_Object(InputStream is) 
   { 
     return read(is); 
   } 
 
   public void write_Object(OutputStream os, java.lang.Object val) 
   { 
      if(!(val instanceof FilterFactory)) 
        throw new BAD_PARAM(); 
     write(os,(FilterFactory)val); 
   } 
 
   public String get_id() 
   { 
      return id(); 
   } 
 
   public TypeCode get_type() 
   { 
      return type(); 
   } 
 
   public static FilterFactory bind(ORB orb) 
   { 
      return bind(orb,null,null,null); 
   } 
 
   public static FilterFactory bind(ORB orb, String name) 
   { 
      return bind(orb,name,null,null); 
   } 
 
   /**
    * Requires the broker's own ORB, and any other ORB raises BAD_PARAM. The overloads without a
    * name or host pass null for those arguments.
    */
   public static FilterFactory bind(ORB orb, String name, String host, BindOptions options) 
   { 
      if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { 
        throw new BAD_PARAM(); 
      } 
 
      return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),name,host,options),true);
   } 
 
   public static FilterFactory bind(ORB orb, String name, byte[] key) 
   { 
      return bind(orb,name,key,null,null); 
   } 
 
   /**
    * Binds by name and object key rather than by repository id, and the result is narrowed
    * unchecked.
    */
   public static FilterFactory bind(ORB orb, String name, byte[] key, String host, BindOptions options) 
   { 
      if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { 
        throw new BAD_PARAM(); 
      } 
 
      return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(name,key,host,options),true);
   } 
 
   public static FilterFactory narrow(org.omg.CORBA.Object obj) 
   { 
      return narrow(obj,false); 
   } 
 
   public static FilterFactory unchecked_narrow(org.omg.CORBA.Object obj) 
   { 
      return narrow(obj,true); 
   } 
   /**
    * With is_a false, an object that is not already a FilterFactory is asked _is_a with the
    * FilterFactory id, and a false answer raises BAD_PARAM. With is_a true, it is wrapped without
    * that remote call.
    */
   private static FilterFactory narrow(org.omg.CORBA.Object obj, boolean is_a) 
   { 
      if( obj == null ) 
        return null; 
     else if( obj instanceof FilterFactory ) 
        return (FilterFactory)obj; 
     else if( !is_a && !obj._is_a(id()))
       throw new BAD_PARAM(); 
 
      // The new stub takes obj's delegate, so calls reach the same remote object. The cast
      // requires obj to be an ObjectImpl.
      _FilterFactoryStub stub = new _FilterFactoryStub(); 
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate()); 
      return stub; 
   } 
}
