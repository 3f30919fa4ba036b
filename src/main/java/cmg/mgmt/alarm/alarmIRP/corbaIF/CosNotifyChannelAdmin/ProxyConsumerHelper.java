/*
 * Turns generic CORBA object references into ProxyConsumer references and binds to them through a
 * VisiBroker ORB. It also marshals them on streams and in Any values and supplies their TypeCode
 * and repository id. Reading, extracting and binding all end in narrow, which wraps the
 * reference's delegate in a new _ProxyConsumerStub.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class ProxyConsumerHelper {

   public static ProxyConsumer narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, false);
   }

   public static ProxyConsumer unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, true);
   }

   /**
    * Returns null for null and returns an existing ProxyConsumer unchanged. Otherwise it builds a
    * stub sharing the original reference's delegate, so both objects talk to the same target. With
    * is_a false, it first asks the object whether it supports this repository id and throws
    * BAD_PARAM if it does not.
    */
   private static ProxyConsumer narrow(org.omg.CORBA.Object obj, boolean is_a) {
      if (obj == null)
         return null;
      if (obj instanceof ProxyConsumer)
         return (ProxyConsumer) obj;

      // _is_a may have to contact the remote object, which is why read and bind use the unchecked
      // form.
      if (!is_a && !obj._is_a(id())) {
         throw new BAD_PARAM();
      }

      ObjectImpl o = (ObjectImpl) obj;
      _ProxyConsumerStub stub = new _ProxyConsumerStub();
      stub._set_delegate(o._get_delegate());
      return stub;
   }

   public static ProxyConsumer bind(ORB orb) {
      return bind(orb, null, null, null);
   }

   public static ProxyConsumer bind(ORB orb,
            String name) {
      return bind(orb, name, null, null);
   }

   public static ProxyConsumer bind(ORB orb,
            String name,
            String host,
            BindOptions options) {
      // Binding is a VisiBroker feature. Any other ORB implementation is rejected with BAD_PARAM.
      if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
         throw new BAD_PARAM();
      }
      // Locates the object by repository id plus optional name and host, then narrows it without a
      // type check.
      return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options), true);
   }

   public static ProxyConsumer bind(ORB orb,
            String name,
            byte[] key) {
      return bind(orb, name, key, null, null);
   }

   public static ProxyConsumer bind(ORB orb,
            String name,
            byte[] key,
            String host,
            BindOptions options) {
      if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
         throw new BAD_PARAM();
      }
      // Locates the object by name and object key instead of repository id, again narrowing it
      // unchecked.
      return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, key, host, options), true);
   }

   public java.lang.Object read_Object(InputStream in) {
      return (java.lang.Object) read(in);
   }

   public void write_Object(OutputStream out, java.lang.Object o) {
      // Anything that is not a ProxyConsumer is rejected with BAD_PARAM before write is reached.
      if (!(o instanceof ProxyConsumer))
         throw new BAD_PARAM();
      write(out, (ProxyConsumer) o);
   }

   public String get_id() {
      return id();
   }

   public TypeCode get_type() {
      return type();
   }

   private static boolean _initializing;

   private static TypeCode _type;

   private static ORB _orb() {
      return ORB.init();
   }

   public static ProxyConsumer read(InputStream in) {
      // Passing the stub class lets the ORB build the right stub while unmarshalling. The
      // unchecked narrow then avoids a remote type query.
      return narrow(in.read_Object(_ProxyConsumerStub.class), true);
   }

   public static void write(OutputStream out, ProxyConsumer s) {
      // Only null or ObjectImpl-based references can be written. Other implementations of the
      // interface raise BAD_PARAM.
      if (!(s == null || s instanceof ObjectImpl))
         throw new BAD_PARAM();
      out.write_Object(s);
   }

   public static void insert(Any any, ProxyConsumer s) {
      any.insert_Object(s, type());
   }

   public static ProxyConsumer extract(Any any) {
      // Uses the checked narrow, so a reference in the Any that does not support ProxyConsumer
      // raises BAD_PARAM.
      return narrow(any.extract_Object());
   }

   public static TypeCode type() {
      // Created once under a lock on the TypeCode class. The inner check stops racing threads from
      // each building an interface TypeCode.
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               _type = _orb().create_interface_tc(id(), "ProxyConsumer");
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0";
   }
}
