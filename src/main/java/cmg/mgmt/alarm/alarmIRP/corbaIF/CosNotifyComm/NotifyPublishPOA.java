/*
 * Server-side skeleton for NotifyPublish. The ORB calls the instance _invoke with an operation
 * name. The name is looked up in a static table and dispatched to the static _invoke, which
 * unmarshals the arguments, calls offer_change and builds the reply. A subclass or the tie
 * supplies offer_change.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public abstract class NotifyPublishPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler,
               cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations
{

    private static String[] __ids = {
        "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"};

    /**
     * Maps an operation name to an interface index and a method index. 0 in both positions means
     * offer_change on this interface.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
        _methods.put("offer_change", new int[] {0, 0});
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish _this() {
        return NotifyPublishHelper.narrow(super._this_object());
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish _this(org.omg.CORBA.ORB orb) {
        return NotifyPublishHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id) {
        return __ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        final int[] methodInfo = (int[])_methods.get(opName);
        // Any name not in the table, which is anything but offer_change, is rejected with
        // BAD_OPERATION.
        if (methodInfo == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        switch (methodInfo[0]) {
        case 0: 
            return _invoke(this, methodInfo[1], in, rh);
        default: 
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Static so that any NotifyPublishOperations implementation can be driven once its method id
     * is known.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishOperations _self, int _methodId, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        switch (_methodId) 
        {
        case 0:
        {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _newly_offered;
            // Arguments are read in declaration order: newly offered first, then no longer
            // offered. Swapping the reads would swap the two lists passed to offer_change.
            _newly_offered = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(in);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _no_longer_offered;
            _no_longer_offered = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(in);
            try {
                _self.offer_change(_newly_offered,_no_longer_offered);
                // The normal reply is created only after offer_change returns, so a thrown
                // InvalidEventType gets an exception reply instead. Other exceptions propagate out
                // of this method.
                out = rh.createReply();
            }
            catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType ex) {
                out = rh.createExceptionReply();
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.write(out, ex);
            }
            break;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
        return out;
    }

}
