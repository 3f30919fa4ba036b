package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Servant base for FilterFactory: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class FilterFactoryPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/FilterFactory:1.0" };

    /**
     * The keys are the operation names as they appear on the wire. The method index picks the case
     * in the static _invoke below.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("create_filter", new int[] { 0, 0 });
        _methods.put("create_mapping_filter", new int[] { 0, 1 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryHelper.narrow(super._this_object(orb));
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
        // A name not in the map fails before any argument is read from _input.
        int[] info = (int[]) _methods.get(opName);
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
     * Static so that delegating servants can reuse the same unmarshal and dispatch code.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The grammar is read first, matching the order in which the client marshals the
            // arguments.
            String constraint_grammar = _input.read_string();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter __result = target.create_filter(constraint_grammar);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            String constraint_grammar = _input.read_string();
            // For a mapping filter, the default value Any follows the grammar string, and the two
            // reads must keep this order.
            org.omg.CORBA.Any default_value = _input.read_any();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter __result = target.create_mapping_filter(constraint_grammar, default_value);
            _output = handler.createReply();
            // The MappingFilter result is marshalled as an object reference through its helper.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.write(_output, _ex);
}
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
