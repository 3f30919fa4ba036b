/*
 * Base class for server-side PushSupplier servants. The operation name is looked up in a one-entry
 * table, and the static _invoke calls disconnect_push_supplier and returns an empty normal reply.
 * _this produces a typed reference through PushSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public abstract class PushSupplierPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, PushSupplierOperations 
{

    private static String[] __ids = { "IDL:omg.org/CosEventComm/PushSupplier:1.0"};

    /**
     * The only entry is {0,0}: dispatch group 0 and case 0 of the static _invoke.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        _methods.put("disconnect_push_supplier", new int[] { 0 ,0 });
    }

    public PushSupplier _this() 
    {
        return PushSupplierHelper.narrow(super._this_object());
    }


    public PushSupplier _this(org.omg.CORBA.ORB orb) 
    {
        return PushSupplierHelper.narrow(super._this_object(orb));
    }


    /**
     * The same shared array is returned whatever the POA or object id, so callers must not alter
     * it.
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
        // Names other than disconnect_push_supplier raise BAD_OPERATION without touching the input
        // stream.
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
     * Static, so any PushSupplierOperations implementation can be dispatched through it. The
     * operation has no arguments, so nothing is read from _input.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(PushSupplierOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        java.lang.Object helper = null;
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
            target.disconnect_push_supplier();
            // The reply is created only after the call returns, so an exception from the servant
            // propagates to the ORB instead of producing a reply here.
            _output = handler.createReply();
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
