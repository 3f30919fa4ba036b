/*
 * Static utilities for PushSupplier references: narrowing generic CORBA objects into stubs,
 * binding through the vendor ORB, marshalling to and from streams and Any values, and a lazily
 * built TypeCode. Every path that yields a reference ends in the private narrow. That method
 * returns the object itself when it already implements PushSupplier, and otherwise wraps the
 * object's delegate in a new stub.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import org.omg.CORBA.portable.ObjectImpl;

public final class PushSupplierHelper {
   /**
    * Cached TypeCode, set once by type() and reused afterwards.
    */
   private static org.omg.CORBA.TypeCode _type;
   private static boolean _initializing = false;

   public static PushSupplier narrow(org.omg.CORBA.Object obj) {
      return narrow(obj,false);
   }

   public static PushSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj,true);
   }

   /**
    * A null object comes back as null. The checked form asks the target through _is_a and throws
    * BAD_PARAM on a mismatch, while the unchecked form skips that call. The new stub shares the
    * original object's delegate, so both reach the same target.
    */
   private static PushSupplier narrow(org.omg.CORBA.Object obj, boolean _unchecked_) {
      if (obj == null)
         return null;
      if (obj instanceof PushSupplier)
         return (PushSupplier)obj;
      if (!_unchecked_ && !obj._is_a(id()))
         throw new org.omg.CORBA.BAD_PARAM();
       ObjectImpl _ob = (ObjectImpl)obj;
       _PushSupplierStub stub = new _PushSupplierStub();
       stub._set_delegate(_ob._get_delegate());
       return stub;
   }

   public static PushSupplier bind(org.omg.CORBA.ORB orb) {
      return bind(orb,null,null,null);
   }

   public static PushSupplier bind(org.omg.CORBA.ORB orb, String poaname) {
      return bind(orb,poaname,null,null);
   }

   /**
    * Any ORB that is not the vendor subclass is rejected with BAD_PARAM. The object found by
    * repository ID is then narrowed without an _is_a check.
    */
   public static PushSupplier bind(org.omg.CORBA.ORB orb, String poaname, String host, com.inprise.vbroker.CORBA.BindOptions options)
    {
      if (!(orb instanceof com.inprise.vbroker.CORBA.ORB) )
         throw new org.omg.CORBA.BAD_PARAM();
      org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),poaname,host,options);
      return narrow(obj,true);
   }

   public static PushSupplier bind(org.omg.CORBA.ORB orb, String poaname, byte[] wkey) {
      return bind(orb,poaname,wkey,null,null);
   }

   /**
    * Binds by POA name and object key instead of by repository ID, then narrows without a type
    * check.
    */
   public static PushSupplier bind(org.omg.CORBA.ORB orb, String poaname, byte[] wkey, String host, com.inprise.vbroker.CORBA.BindOptions options)
   {
      if (!(orb instanceof com.inprise.vbroker.CORBA.ORB) )
         throw new org.omg.CORBA.BAD_PARAM();
      org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(poaname,wkey,host,options);
      return narrow(obj,true);
   }

      public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
         return read(is);
      }

      /**
       * A value that is not a PushSupplier throws BAD_PARAM before anything is written to the
       * stream.
       */
      public void write_Object (org.omg.CORBA.portable.OutputStream os,java.lang.Object v) {
         if (!(v instanceof PushSupplier))
            throw new org.omg.CORBA.BAD_PARAM();
         write(os,(PushSupplier)v);
      }

      public String get_id() {
         return id();
      }

      public org.omg.CORBA.TypeCode get_type() {
         return type();
      }

   private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

  /**
   * The stub class is passed as a hint to read_Object, and the result is narrowed without a remote
   * type check.
   */
  public static PushSupplier read(org.omg.CORBA.portable.InputStream istream) {
      return (PushSupplier)narrow(istream.read_Object(_PushSupplierStub.class),true);
   }

  public static void write(org.omg.CORBA.portable.OutputStream ostream,
                                       PushSupplier value) {
      // Null may be written. A non-null value must be an ObjectImpl, otherwise BAD_PARAM is
      // thrown.
      if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
         throw new org.omg.CORBA.BAD_PARAM();
      ostream.write_Object(value);
   }

     public static void insert(org.omg.CORBA.Any any, PushSupplier value) {
      any.insert_Object(value,type());
   }

     /**
      * Uses the checked narrow, so an Any holding an object of another type throws BAD_PARAM.
      */
     public static PushSupplier extract(org.omg.CORBA.Any any) {
      return narrow(any.extract_Object());
   }

     /**
      * The unlocked test returns the cached value quickly. The second null test inside the lock
      * keeps two threads that both saw null from each creating a TypeCode.
      */
     public static org.omg.CORBA.TypeCode type() {
      if (_type != null)
         return _type;
      synchronized(org.omg.CORBA.TypeCode.class) {

      if (_type == null)
         _type = _orb().create_interface_tc(id(),"PushSupplier");
      }
      return _type;
   }

    /**
     * Repository ID used for the TypeCode, for the checked narrow and for binding by ID.
     */
    public static String id() {
      return "IDL:omg.org/CosNotifyComm/PushSupplier:1.0";
   }
}
