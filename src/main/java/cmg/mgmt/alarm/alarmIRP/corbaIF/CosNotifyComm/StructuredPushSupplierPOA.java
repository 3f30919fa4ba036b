/*
 * Server-side skeleton base for the structured push supplier interface. The ORB hands each
 * incoming request's operation name to _invoke, which looks it up in the static _methods table. It
 * then routes the request either to this class's own static dispatcher or, for the inherited
 * subscription_change operation, to NotifySubscribePOA's dispatcher. A concrete subclass supplies
 * the operation bodies through StructuredPushSupplierOperations.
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

public abstract class StructuredPushSupplierPOA extends Servant implements InvokeHandler, StructuredPushSupplierOperations {
  // Constructor
  public StructuredPushSupplierPOA() {
  }

  /**
   * Repository ids returned by _all_interfaces: this interface first, then the NotifySubscribe
   * interface it inherits.
   */
  private static String[] __ids = {
      "IDL:omg.org/CosNotifyComm/StructuredPushSupplier:1.0",
      "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"};

  /**
   * Maps each operation name to a pair: the first entry picks the dispatcher (0 for this class, 1
   * for NotifySubscribePOA), and the second is the operation index inside that dispatcher.
   */
  private static Dictionary _methods = new Hashtable();

    static {
        _methods.put("disconnect_structured_push_supplier", new int[]{0, 0});
        _methods.put("subscription_change", new int[]{1, 0});
    }

  public StructuredPushSupplier _this() {
    return StructuredPushSupplierHelper.narrow(super._this_object());
  }

  public StructuredPushSupplier _this(ORB orb) {
    return StructuredPushSupplierHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] obj_id) {
    return __ids;
  }

    public OutputStream _invoke(String opName, InputStream _input, ResponseHandler handler) {
        // For example, "subscription_change" yields {1, 0}, so NotifySubscribePOA._invoke runs
        // with index 0. A name missing from _methods raises BAD_OPERATION before any argument is
        // read.
        int[] _so = (int[])_methods.get(opName);
        if(_so == null) throw new BAD_OPERATION();
        switch(_so[0]) {
            case 0:
                return _invoke(this, _so[1], _input, handler);

            case 1:
                return NotifySubscribePOA._invoke(this, _so[1], _input, handler);

        }
        throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
    }

  public static OutputStream _invoke(StructuredPushSupplierOperations target, int _opIndex, InputStream _input, ResponseHandler _rh) {
    OutputStream _output = null;
    switch(_opIndex) {
      case 0: // CosNotifyComm/StructuredPushSupplier/disconnect_structured_push_supplier
        target.disconnect_structured_push_supplier();
        // The reply is created only after the servant call returns, and it carries no body because
        // the operation has no result.
        _output = _rh.createReply();
        break;
      default:
                // An index this dispatcher does not know is rejected with minor code 2 and
                // COMPLETED_NO, so the caller knows the servant was never run.
                throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
    }
    return _output;
  }

}
