package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

/**
 * Servant base for AlarmIRPOperations: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class _AlarmIRPOperationsPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:3gppsa5.org/AlarmIRPSystem/AlarmIRPOperations:1.0" };

    /**
     * Keys must equal the operation names exactly as they arrive in requests; a missing name leads
     * to BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("get_alarm_IRP_version", new int[] { 0, 0 });
        _methods.put("get_alarm_list", new int[] { 0, 1 });
        _methods.put("get_alarm_count", new int[] { 0, 2 });
        _methods.put("acknowledge_alarms", new int[] { 0, 3 });
        _methods.put("unacknowledge_alarms", new int[] { 0, 4 });
        _methods.put("clear_alarms", new int[] { 0, 5 });
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations _this()
    {
        // Narrows the servant's own object reference to the interface type.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.narrow(super._this_object(orb));
    }


    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        // Returns the same ids for any POA and object id.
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
        // Only group 0 exists. Any other group throws BAD_OPERATION with COMPLETED_NO, because no
        // operation ran.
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Each case reads the in parameters in declaration order, calls target, and then writes
        // the result followed by the out parameters in declaration order. The client has to read
        // them in that same order.
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
// Only the declared user exceptions become exception replies; system and runtime exceptions
// propagate out of this method.
try {
            String[] __result = target.get_alarm_IRP_version();
            // The reply is created only after target returns, so a user exception gets an
            // exception reply with no part of a normal reply written.
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.VersionNumberSetHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersion _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersionHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            String filter = _input.read_string();
            // flag and iter are out-only, so nothing is read for them from the request.
            org.omg.CORBA.BooleanHolder flag = new org.omg.CORBA.BooleanHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorHolder iter = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent[] __result = target.get_alarm_list(filter, flag, iter);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper.write(_output, __result);
            // After the event batch come the flag and then the iterator reference.
            _output.write_boolean(flag.value);
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorHelper.write(_output, iter.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmList _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmListHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            String filter = _input.read_string();
            // The six counts are out-only; the request carries only filter.
            org.omg.CORBA.IntHolder critical_count = new org.omg.CORBA.IntHolder();
            org.omg.CORBA.IntHolder major_count = new org.omg.CORBA.IntHolder();
            org.omg.CORBA.IntHolder minor_count = new org.omg.CORBA.IntHolder();
            org.omg.CORBA.IntHolder warning_count = new org.omg.CORBA.IntHolder();
            org.omg.CORBA.IntHolder indeterminate_count = new org.omg.CORBA.IntHolder();
            org.omg.CORBA.IntHolder cleared_count = new org.omg.CORBA.IntHolder();
            target.get_alarm_count(filter, critical_count, major_count, minor_count, warning_count, indeterminate_count, cleared_count);
            _output = handler.createReply();
            // Each count goes out as a 32-bit IDL long in signature order, from critical through
            // cleared.
            _output.write_long(critical_count.value);
            _output.write_long(major_count.value);
            _output.write_long(minor_count.value);
            _output.write_long(warning_count.value);
            _output.write_long(indeterminate_count.value);
            _output.write_long(cleared_count.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmCount _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmCountHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The request carries the id list, then the user id, then the system id. The bad-id
            // list is out-only and starts empty.
            String[] alarm_information_id_list = cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.read(_input);
            String ack_user_id = _input.read_string();
            String ack_system_id = _input.read_string();
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder bad_alarm_information_id_list = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal __result = target.acknowledge_alarms(alarm_information_id_list, ack_user_id, ack_system_id, bad_alarm_information_id_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.SignalHelper.write(_output, __result);
            // The bad-id list follows the Signal in the reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.write(_output, bad_alarm_information_id_list.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AcknowledgeAlarms _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AcknowledgeAlarmsHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // Same input layout as acknowledge_alarms: id list, user id, system id.
            String[] alarm_information_id_list = cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.read(_input);
            String ack_user_id = _input.read_string();
            String ack_system_id = _input.read_string();
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder bad_alarm_information_id_list = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal __result = target.unacknowledge_alarms(alarm_information_id_list, ack_user_id, ack_system_id, bad_alarm_information_id_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.SignalHelper.write(_output, __result);
            // The bad-id list follows the Signal in the reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.write(_output, bad_alarm_information_id_list.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.UnacknowledgeAlarms _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.UnacknowledgeAlarmsHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // Same input layout: id list, clear user id, clear system id.
            String[] alarm_information_id_list = cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.read(_input);
            String clear_user_id = _input.read_string();
            String clear_system_id = _input.read_string();
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder bad_alarm_information_id_list = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal __result = target.clear_alarms(alarm_information_id_list, clear_user_id, clear_system_id, bad_alarm_information_id_list);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.SignalHelper.write(_output, __result);
            // The bad-id list follows the Signal in the reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper.write(_output, bad_alarm_information_id_list.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ClearAlarms _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ClearAlarmsHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        default:
            // Only indexes 0 to 5 are mapped. Another index reaches this point only through a
            // direct call to the static _invoke.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
