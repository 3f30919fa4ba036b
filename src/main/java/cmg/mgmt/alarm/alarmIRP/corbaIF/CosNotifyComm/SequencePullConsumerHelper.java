/*
 * Static helpers that turn generic CORBA objects into SequencePullConsumer stubs, obtain
 * references through the vendor ORB's bind calls, move references through streams and Any values,
 * and build the interface TypeCode once. narrow, read, extract and both bind paths all finish in
 * the private narrow, so a local object that already implements the interface is returned as it
 * is.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import org.omg.CORBA.portable.ObjectImpl;

public final class SequencePullConsumerHelper {
   /**
    * TypeCode built on the first call to type() and shared afterwards.
    */
   private static org.omg.CORBA.TypeCode _type;
   private static boolean _initializing = false;

   public static SequencePullConsumer narrow(org.omg.CORBA.Object obj) {
      return narrow(obj,false);
   }

   public static SequencePullConsumer unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj,true);
   }

   /**
    * Null in, null out. The checked form calls _is_a with this repository ID and throws BAD_PARAM
    * when the target denies it; the unchecked form trusts the caller. Either way the stub reuses
    * the incoming object's delegate rather than opening a new connection.
    */
   private static SequencePullConsumer narrow(org.omg.CORBA.Object obj, boolean _unchecked_) {
      if (obj == null)
         return null;
      if (obj instanceof SequencePullConsumer)
         return (SequencePullConsumer)obj;
      if (!_unchecked_ && !obj._is_a(id()))
         throw new org.omg.CORBA.BAD_PARAM();
       ObjectImpl _ob = (ObjectImpl)obj;
       _SequencePullConsumerStub stub = new _SequencePullConsumerStub();
       stub._set_delegate(_ob._get_delegate());
       return stub;
   }

   public static SequencePullConsumer bind(org.omg.CORBA.ORB orb) {
      return bind(orb,null,null,null);
   }

   public static SequencePullConsumer bind(org.omg.CORBA.ORB orb, String poaname) {
      return bind(orb,poaname,null,null);
   }

   /**
    * BAD_PARAM is thrown for an ORB that is not the vendor subclass. The bind result is narrowed
    * unchecked because the lookup was already made by this repository ID.
    */
   public static SequencePullConsumer bind(org.omg.CORBA.ORB orb, String poaname, String host, com.inprise.vbroker.CORBA.BindOptions options)
    {
      if (!(orb instanceof com.inprise.vbroker.CORBA.ORB) )
         throw new org.omg.CORBA.BAD_PARAM();
      org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),poaname,host,options);
      return narrow(obj,true);
   }

   public static SequencePullConsumer bind(org.omg.CORBA.ORB orb, String poaname, byte[] wkey) {
      return bind(orb,poaname,wkey,null,null);
   }

   /**
    * Looks the object up by POA name and object key; the repository ID plays no part in this
    * lookup.
    */
   public static SequencePullConsumer bind(org.omg.CORBA.ORB orb, String poaname, byte[] wkey, String host, com.inprise.vbroker.CORBA.BindOptions options)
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
       * Refuses with BAD_PARAM any value that is not a SequencePullConsumer.
       */
      public void write_Object (org.omg.CORBA.portable.OutputStream os,java.lang.Object v) {
         if (!(v instanceof SequencePullConsumer))
            throw new org.omg.CORBA.BAD_PARAM();
         write(os,(SequencePullConsumer)v);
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
   * Reads with the stub class as a hint and skips the remote type check.
   */
  public static SequencePullConsumer read(org.omg.CORBA.portable.InputStream istream) {
      return (SequencePullConsumer)narrow(istream.read_Object(_SequencePullConsumerStub.class),true);
   }

  public static void write(org.omg.CORBA.portable.OutputStream ostream,
                                       SequencePullConsumer value) {
      // Accepts null, or any ObjectImpl; anything else throws BAD_PARAM before writing.
      if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl) )
         throw new org.omg.CORBA.BAD_PARAM();
      ostream.write_Object(value);
   }

     public static void insert(org.omg.CORBA.Any any, SequencePullConsumer value) {
      any.insert_Object(value,type());
   }

     /**
      * Uses the checked narrow, so an Any holding an object of another type throws BAD_PARAM.
      */
     public static SequencePullConsumer extract(org.omg.CORBA.Any any) {
      return narrow(any.extract_Object());
   }

     /**
      * After the first call the cached value returns without locking. The inner null test ensures
      * only the first thread to enter the lock creates the TypeCode.
      */
     public static org.omg.CORBA.TypeCode type() {
      if (_type != null)
         return _type;
      synchronized(org.omg.CORBA.TypeCode.class) {

      if (_type == null)
         _type = _orb().create_interface_tc(id(),"SequencePullConsumer");
      }
      return _type;
   }

    /**
     * Repository ID shared by the TypeCode, the checked narrow and binding by ID.
     */
    public static String id() {
      return "IDL:omg.org/CosNotifyComm/SequencePullConsumer:1.0";
   }
}
