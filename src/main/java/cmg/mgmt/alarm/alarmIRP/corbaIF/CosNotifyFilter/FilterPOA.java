package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Servant base for Filter: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class FilterPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/Filter:1.0" };

    /**
     * The keys are the operation names as they appear on the wire. "_get_constraint_grammar" is
     * the getter for the constraint_grammar attribute.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("_get_constraint_grammar", new int[] { 0, 0 });
        _methods.put("add_constraints", new int[] { 0, 1 });
        _methods.put("modify_constraints", new int[] { 0, 2 });
        _methods.put("get_constraints", new int[] { 0, 3 });
        _methods.put("get_all_constraints", new int[] { 0, 4 });
        _methods.put("remove_all_constraints", new int[] { 0, 5 });
        _methods.put("destroy", new int[] { 0, 6 });
        _methods.put("match", new int[] { 0, 7 });
        _methods.put("match_structured", new int[] { 0, 8 });
        _methods.put("match_typed", new int[] { 0, 9 });
        _methods.put("attach_callback", new int[] { 0, 10 });
        _methods.put("detach_callback", new int[] { 0, 11 });
        _methods.put("get_callbacks", new int[] { 0, 12 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.narrow(super._this_object(orb));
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // An attribute read declares no user exceptions, so it needs no try block.
            String __result = target.constraint_grammar();
            _output = handler.createReply();
            _output.write_string(__result);
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The sequence is read inside the try, but only InvalidConstraint from the target is
            // turned into an exception reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp[] constraint_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] __result = target.add_constraints(constraint_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoSeqHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // del_list is read before modify_list. Swapping these reads would misparse the request
            // body.
            int[] del_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] modify_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoSeqHelper.read(_input);
            target.modify_constraints(del_list, modify_list);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            int[] id_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] __result = target.get_constraints(id_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoSeqHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] __result = target.get_all_constraints();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoSeqHelper.write(_output, __result);
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
            target.remove_all_constraints();
            _output = handler.createReply();
            return _output;
        }
        case 6:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // The empty reply is created only after destroy returns.
            target.destroy();
            _output = handler.createReply();
            return _output;
        }
        case 7:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // match takes an Any, match_structured a StructuredEvent and match_typed a Property
            // sequence. Each case reads only its own form.
            org.omg.CORBA.Any filterable_data = _input.read_any();
            boolean __result = target.match(filterable_data);
            _output = handler.createReply();
            _output.write_boolean(__result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 8:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent filterable_data = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper.read(_input);
            boolean __result = target.match_structured(filterable_data);
            _output = handler.createReply();
            _output.write_boolean(__result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 9:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] filterable_data = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            boolean __result = target.match_typed(filterable_data);
            _output = handler.createReply();
            _output.write_boolean(__result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 10:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe callback = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeHelper.read(_input);
            int __result = target.attach_callback(callback);
            _output = handler.createReply();
            // The callback id goes back as a 32-bit long, and case 11 reads the same kind of id to
            // detach it.
            _output.write_long(__result);
            return _output;
        }
        case 11:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            int callback = _input.read_long();
            target.detach_callback(callback);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.CallbackNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.CallbackNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 12:
        {
            org.omg.CORBA.portable.OutputStream _output;
            int[] __result = target.get_callbacks();
            _output = handler.createReply();
            // The callback ids are marshalled as a sequence through CallbackIDSeqHelper.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.CallbackIDSeqHelper.write(_output, __result);
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
