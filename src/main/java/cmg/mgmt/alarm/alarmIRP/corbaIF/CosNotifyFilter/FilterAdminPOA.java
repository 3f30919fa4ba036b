package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Servant base for FilterAdmin: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class FilterAdminPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0" };

    /**
     * The keys are the operation names as they appear on the wire. Renaming one makes requests for
     * the old name fail with BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("add_filter", new int[] { 0, 0 });
        _methods.put("remove_filter", new int[] { 0, 1 });
        _methods.put("get_filter", new int[] { 0, 2 });
        _methods.put("get_all_filters", new int[] { 0, 3 });
        _methods.put("remove_all_filters", new int[] { 0, 4 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin _this()
    {
        // Narrows the servant's object reference to the FilterAdmin interface.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminHelper.narrow(super._this_object(orb));
    }


    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        // The same static array is returned on every call, so changing it would change the answer
        // for all callers.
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
        // Only group 0 exists. Any other group throws BAD_OPERATION with minor code 2 and
        // COMPLETED_NO.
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // Arguments are read before the target runs. The reply is created only after the
            // target returns, so an exception leaves no normal reply started.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter new_filter = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.read(_input);
            int __result = target.add_filter(new_filter);
            _output = handler.createReply();
            // The filter id goes back as a CORBA long, which is 32 bits.
            _output.write_long(__result);
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
// Only FilterNotFound becomes an exception reply; any other exception propagates out of _invoke.
try {
            int filter = _input.read_long();
            target.remove_filter(filter);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            int filter = _input.read_long();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter __result = target.get_filter(filter);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
            int[] __result = target.get_all_filters();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterIDSeqHelper.write(_output, __result);
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // This operation is void, so its reply carries no body.
            target.remove_all_filters();
            _output = handler.createReply();
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
