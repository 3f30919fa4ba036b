/*
 * Server-side skeleton for NotifySubscribe. The ORB hands the instance _invoke an operation name.
 * It is resolved through a static table and passed to the static _invoke, which unmarshals both
 * arguments, calls subscription_change and builds the reply. A subclass or the tie provides
 * subscription_change.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public abstract class NotifySubscribePOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler,
               cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations
{

    private static String[] __ids = {
        "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"};

    /**
     * Maps an operation name to an interface index and a method index. 0 and 0 select
     * subscription_change on this interface.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
        _methods.put("subscription_change", new int[] {0, 0});
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe _this() {
        return NotifySubscribeHelper.narrow(super._this_object());
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe _this(org.omg.CORBA.ORB orb) {
        return NotifySubscribeHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id) {
        return __ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        final int[] methodInfo = (int[])_methods.get(opName);
        // Names other than subscription_change are missing from the table and get BAD_OPERATION.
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
     * Static so that any NotifySubscribeOperations implementation can be driven once its method id
     * is resolved.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeOperations _self, int _methodId, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        switch (_methodId) 
        {
        case 0:
        {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _added;
            // The added list is read before the removed list, matching the order the caller wrote
            // them in.
            _added = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(in);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] _removed;
            _removed = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(in);
            try {
                _self.subscription_change(_added,_removed);
                // The normal reply is created only after subscription_change returns, so a thrown
                // InvalidEventType gets an exception reply instead. Other exceptions leave this
                // method.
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
