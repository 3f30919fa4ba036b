/*
 * Server-side skeleton base for a push consumer. The ORB calls _invoke with an operation name. The
 * name is looked up in a static table and the request is routed to the static dispatcher of the
 * interface that declares that operation. A concrete subclass supplies the operation bodies, and
 * _this narrows the servant's object reference to the typed PushConsumer interface.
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

public abstract class PushConsumerPOA extends Servant implements InvokeHandler, PushConsumerOperations {

   /**
    * Repository IDs reported by _all_interfaces, this interface first. The same array is returned
    * whatever POA and object key are passed.
    */
   private static String[] __ids = new String[] {
      "IDL:omg.org/CosNotifyComm/PushConsumer:1.0",
      "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0",
      "IDL:omg.org/CosEventComm/PushConsumer:1.0" };

   /**
    * Maps each operation name to {interface index, operation code}. Index 1 sends the call to
    * NotifyPublishPOA and index 2 to the event-service PushConsumerPOA, and the code picks the
    * case inside that dispatcher.
    */
   private static Dictionary _methods = new Hashtable();
   static {
      _methods.put("offer_change", new int[] { 1, 0});
      _methods.put("push", new int[] { 2, 0});
      // push and disconnect_push_consumer both use index 2 and differ only by code, 0 versus 1.
      _methods.put("disconnect_push_consumer", new int[] { 2, 1});
   }

   public PushConsumer _this() {
      return PushConsumerHelper.narrow(super._this_object());
   }

   public PushConsumer _this(ORB orb) {
      return PushConsumerHelper.narrow(super._this_object(orb));
   }

   public String[] _all_interfaces(POA poa, byte[] objectKey) {
      return __ids;
   }

   /**
    * An unknown name throws BAD_OPERATION before any argument is read. For example, "push" yields
    * {2,0}, so case 2 passes code 0 to the event-service dispatcher.
    */
   public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
      int[] opType = (int[])_methods.get(method);
      if (opType == null)
         throw new BAD_OPERATION();
      switch (opType[0]) {
      case 0:
         return _invoke(this, opType[1], _input, handler);
      case 1:
         return NotifyPublishPOA._invoke(this, opType[1], _input, handler);
      case 2:
         return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerPOA._invoke(this, opType[1], _input, handler);
      default:
         throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
      }
   }

   public static OutputStream _invoke(PushConsumerOperations _target, int opCode, InputStream _input, ResponseHandler handler) {
      OutputStream out = null;

      return out;
   }
}
