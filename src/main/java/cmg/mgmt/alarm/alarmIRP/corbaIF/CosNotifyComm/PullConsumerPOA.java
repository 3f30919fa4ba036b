package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Servant base for PullConsumer: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class PullConsumerPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyComm/PullConsumer:1.0", "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0", "IDL:omg.org/CosEventComm/PullConsumer:1.0" };

    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("offer_change", new int[] { 0, 0 });
        _methods.put("disconnect_pull_consumer", new int[] { 0, 1 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumer _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumer _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerHelper.narrow(super._this_object(orb));
    }


    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        return __ids;
    }


    /**
     * An unknown operation name throws BAD_OPERATION with no reply written.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String opName,
                                                       org.omg.CORBA.portable.InputStream _input,
                                                       org.omg.CORBA.portable.ResponseHandler handler)
    {
        int[] info = (int[]) _methods.get(opName);
        if (info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Group 0 is the only group in _methods, so the default branch is reached only if a new
        // entry uses another group; it throws with minor code 2 and COMPLETED_NO.
        switch (info[0]) {
        case 0:
        {
            return _invoke(this, info[1], _input, handler);
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


    /**
     * Static so that delegating servants can reuse the same unmarshal and dispatch code.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // Arguments are read in IDL order, added before removed, so they must be read in the
            // same order the caller wrote them.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(_input);
            target.offer_change(added, removed);
            // The reply is created only after offer_change returns, so a thrown InvalidEventType
            // produces only an exception reply.
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // This operation takes no arguments and returns nothing, so nothing is read from
            // _input and nothing is written to the reply.
            target.disconnect_pull_consumer();
            _output = handler.createReply();
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
