/*
 * Base class for server-side PushConsumer servants. The operation name of an incoming request is
 * looked up in a static table. The static _invoke then decodes the arguments, calls the servant's
 * method and builds the reply stream. Subclasses supply push and disconnect_push_consumer. _this
 * turns the servant into a typed reference through PushConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public abstract class PushConsumerPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, PushConsumerOperations 
{

    private static String[] __ids = { "IDL:omg.org/CosEventComm/PushConsumer:1.0"};

    /**
     * Maps each operation name to a pair of numbers. The first picks the dispatch group, and only
     * group 0 exists. The second picks the case in the static _invoke. For example,
     * "disconnect_push_consumer" maps to {0,1}, so it runs case 1.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        _methods.put("push", new int[] { 0 ,0 });
        _methods.put("disconnect_push_consumer", new int[] { 0 ,1 });
    }

    public PushConsumer _this() 
    {
        return PushConsumerHelper.narrow(super._this_object());
    }


    public PushConsumer _this(org.omg.CORBA.ORB orb) 
    {
        return PushConsumerHelper.narrow(super._this_object(orb));
    }


    /**
     * Returns the same shared array for every object id, so callers must not modify it.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        return __ids;
    }


    public org.omg.CORBA.portable.OutputStream _invoke(String opName,
                                                       org.omg.CORBA.portable.InputStream _input,
                                                       org.omg.CORBA.portable.ResponseHandler handler)
    {
        int[] info = (int[]) _methods.get(opName);
        // An unknown operation name raises BAD_OPERATION before any argument is read.
        if (info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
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
     * Static, so that any PushConsumerOperations target, such as a tie's delegate, can reuse the
     * same decoding.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(PushConsumerOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        java.lang.Object helper = null;
        switch (method) {
        case 0:
        {
            org.omg.CORBA.Any data;
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The Any payload is read before push is called. A Disconnected thrown by push becomes
            // an exception reply that carries the encoded exception. Other exceptions propagate to
            // the ORB.
            data = _input.read_any();
            target.push(data);
            _output = handler.createReply();
}
catch (Disconnected _ex) {
_output = handler.createExceptionReply();
DisconnectedHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
            target.disconnect_push_consumer();
            _output = handler.createReply();
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
