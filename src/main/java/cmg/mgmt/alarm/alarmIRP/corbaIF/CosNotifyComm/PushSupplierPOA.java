/*
 * Skeleton base for a push supplier servant. _invoke looks up the operation name in a static table
 * and hands the request to the static dispatcher of the base interface that declares it. Neither
 * operation is declared by this interface, so no table entry uses index 0.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class PushSupplierPOA extends Servant implements InvokeHandler, PushSupplierOperations {

   /**
    * Repository IDs returned by _all_interfaces for any POA and object key, this interface first.
    */
   private static String[] __ids = new String[] {
      "IDL:omg.org/CosNotifyComm/PushSupplier:1.0",
      "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
      "IDL:omg.org/CosEventComm/PushSupplier:1.0" };

   /**
    * Maps each name to {interface index, operation code}. Index 1 routes to NotifySubscribePOA and
    * index 2 to the event-service PushSupplierPOA, each with code 0.
    */
   private static Dictionary _methods = new Hashtable();
   static {
      _methods.put("subscription_change", new int[] { 1, 0});
      _methods.put("disconnect_push_supplier", new int[] { 2, 0});
   }

   /**
    * Narrows the servant's own reference with the checked narrow.
    */
   public PushSupplier _this() {
      return PushSupplierHelper.narrow(super._this_object());
   }

   public PushSupplier _this(ORB orb) {
      return PushSupplierHelper.narrow(super._this_object(orb));
   }

   public String[] _all_interfaces(POA poa, byte[] objectKey) {
      return __ids;
   }

   /**
    * An unknown name throws BAD_OPERATION. For example, subscription_change yields {1,0}, so
    * NotifySubscribePOA handles it with code 0.
    */
   public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
      int[] opType = (int[])_methods.get(method);
      if (opType == null)
         throw new BAD_OPERATION();
      switch (opType[0]) {
      case 0:
         return _invoke(this, opType[1], _input, handler);
      case 1:
         return NotifySubscribePOA._invoke(this, opType[1], _input, handler);
      case 2:
         return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierPOA._invoke(this, opType[1], _input, handler);
      default:
         throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
      }
   }

   public static OutputStream _invoke(PushSupplierOperations _target, int opCode, InputStream _input, ResponseHandler handler) {
      OutputStream out = null;

      return out;
   }
}
