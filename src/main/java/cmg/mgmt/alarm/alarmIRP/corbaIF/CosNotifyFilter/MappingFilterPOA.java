package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Servant base for MappingFilter: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class MappingFilterPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/MappingFilter:1.0" };

    /**
     * The indices here are numbered apart from FilterPOA's, so the same operation name maps to a
     * different case in each class.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("match_typed", new int[] { 0, 0 });
        _methods.put("match_structured", new int[] { 0, 1 });
        _methods.put("match", new int[] { 0, 2 });
        _methods.put("destroy", new int[] { 0, 3 });
        _methods.put("remove_all_mapping_constraints", new int[] { 0, 4 });
        _methods.put("get_all_mapping_constraints", new int[] { 0, 5 });
        _methods.put("get_mapping_constraints", new int[] { 0, 6 });
        _methods.put("modify_mapping_constraints", new int[] { 0, 7 });
        _methods.put("add_mapping_constraints", new int[] { 0, 8 });
        // "_get_default_value" and "_get_value_type" are the getters for the default_value and
        // value_type attributes.
        _methods.put("_get_default_value", new int[] { 0, 9 });
        _methods.put("_get_value_type", new int[] { 0, 10 });
        _methods.put("_get_constraint_grammar", new int[] { 0, 11 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterHelper.narrow(super._this_object(orb));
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] filterable_data = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            // The out parameter starts with an empty holder. The reply carries the boolean first,
            // then the Any that the target left in the holder.
            org.omg.CORBA.AnyHolder result_to_set = new org.omg.CORBA.AnyHolder();
            boolean __result = target.match_typed(filterable_data, result_to_set);
            _output = handler.createReply();
            _output.write_boolean(__result);
            // The Any must follow the boolean, because the client reads the return value before
            // the out parameter.
            _output.write_any(result_to_set.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent filterable_data = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper.read(_input);
            org.omg.CORBA.AnyHolder result_to_set = new org.omg.CORBA.AnyHolder();
            boolean __result = target.match_structured(filterable_data, result_to_set);
            _output = handler.createReply();
            _output.write_boolean(__result);
            _output.write_any(result_to_set.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            org.omg.CORBA.Any filterable_data = _input.read_any();
            // The holder is created after filterable_data is read and before the target runs, the
            // same as in cases 0 and 1.
            org.omg.CORBA.AnyHolder result_to_set = new org.omg.CORBA.AnyHolder();
            boolean __result = target.match(filterable_data, result_to_set);
            _output = handler.createReply();
            _output.write_boolean(__result);
            _output.write_any(result_to_set.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // destroy gets an empty reply, created only after the target returns.
            target.destroy();
            _output = handler.createReply();
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
            target.remove_all_mapping_constraints();
            _output = handler.createReply();
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = target.get_all_mapping_constraints();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.write(_output, __result);
            return _output;
        }
        case 6:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The ids are read as a ConstraintIDSeq, the same as in FilterPOA's get_constraints.
            int[] pid_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = target.get_mapping_constraints(pid_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 7:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // del_list is read before modify_list. Swapping these reads would misparse the request
            // body.
            int[] del_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] modify_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
            target.modify_mapping_constraints(del_list, modify_list);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 8:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // Pairs are read as one sequence. InvalidConstraint or InvalidValue from the target
            // becomes an exception reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPair[] pair_list = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPairSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = target.add_mapping_constraints(pair_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.write(_output, _ex);
}
            return _output;
        }
        case 9:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // An attribute read declares no user exceptions, so it needs no try block.
            org.omg.CORBA.Any __result = target.default_value();
            _output = handler.createReply();
            _output.write_any(__result);
            return _output;
        }
        case 10:
        {
            org.omg.CORBA.portable.OutputStream _output;
            org.omg.CORBA.TypeCode __result = target.value_type();
            _output = handler.createReply();
            // The value type is sent as a TypeCode, not wrapped in an Any.
            _output.write_TypeCode(__result);
            return _output;
        }
        case 11:
        {
            org.omg.CORBA.portable.OutputStream _output;
            String __result = target.constraint_grammar();
            _output = handler.createReply();
            _output.write_string(__result);
            return _output;
        }
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
