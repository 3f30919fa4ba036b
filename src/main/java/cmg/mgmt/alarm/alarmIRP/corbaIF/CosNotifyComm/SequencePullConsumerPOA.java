/*
 * Skeleton base for a sequence pull consumer servant. The ORB's call to _invoke looks up the
 * operation name, handles disconnect_sequence_pull_consumer in this class's own static dispatcher,
 * and passes offer_change to NotifyPublishPOA. A concrete subclass or the tie supplies the
 * operation bodies.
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

public abstract class SequencePullConsumerPOA extends Servant implements InvokeHandler, SequencePullConsumerOperations {

   /**
    * Repository IDs for _all_interfaces: this interface, then NotifyPublish.
    */
   private static String[] __ids = new String[] {
      "IDL:omg.org/CosNotifyComm/SequencePullConsumer:1.0",
      "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0" };

   /**
    * Maps each name to {interface index, operation code}. Index 0 is this class's dispatcher and
    * index 1 is NotifyPublishPOA, each entry with code 0.
    */
   private static Dictionary _methods = new Hashtable();
   static {
      _methods.put("disconnect_sequence_pull_consumer", new int[] { 0, 0});
      _methods.put("offer_change", new int[] { 1, 0});
   }

   /**
    * Narrows the servant's own reference with the checked narrow.
    */
   public SequencePullConsumer _this() {
      return SequencePullConsumerHelper.narrow(super._this_object());
   }

   public SequencePullConsumer _this(ORB orb) {
      return SequencePullConsumerHelper.narrow(super._this_object(orb));
   }

   public String[] _all_interfaces(POA poa, byte[] objectKey) {
      return __ids;
   }

   /**
    * An unknown name throws BAD_OPERATION. For example, "offer_change" yields {1,0} and goes to
    * NotifyPublishPOA with code 0, whereas the disconnect entry {0,0} stays in this class.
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
      default:
         throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
      }
   }

   /**
    * Runs the operation selected by opCode on the target and returns the reply stream built
    * through the handler.
    */
   public static OutputStream _invoke(SequencePullConsumerOperations _target, int opCode, InputStream _input, ResponseHandler handler) {
      OutputStream out = null;
      switch (opCode) {
      case 0: // disconnect_sequence_pull_consumer
      {
         try {
                _target.disconnect_sequence_pull_consumer();
                // The reply is created only after the target returns, so a call that throws
                // produces no normal reply.
                out = handler.createReply();
         }
         catch(org.omg.CORBA.SystemException ex) {
            // System exceptions are rethrown unchanged for the ORB to report.
            throw ex;
         }
         break;

      }
      default:
         // Any other code throws BAD_OPERATION with minor code 2 and COMPLETED_NO.
         throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);

      }
      return out;
   }
}
