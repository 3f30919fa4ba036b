package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Servant base for ProxyPushConsumer: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class ProxyPushConsumerPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumerOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushConsumer:1.0", "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", "IDL:omg.org/CosNotifyComm/PushConsumer:1.0", "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0", "IDL:omg.org/CosEventComm/PushConsumer:1.0" };

    /**
     * Maps each operation name, exactly as it arrives in the request, to its dispatch entry.
     * Attribute reads arrive as "_get_" plus the attribute name. The table is filled once during
     * class initialisation and only read after that.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("connect_any_push_supplier", new int[] { 0, 0 });
        _methods.put("validate_event_qos", new int[] { 0, 1 });
        _methods.put("obtain_subscription_types", new int[] { 0, 2 });
        // MyAdmin and MyType register only a "_get_" form, so a request to set either is rejected
        // with BAD_OPERATION.
        _methods.put("_get_MyAdmin", new int[] { 0, 3 });
        _methods.put("_get_MyType", new int[] { 0, 4 });
        _methods.put("validate_qos", new int[] { 0, 5 });
        _methods.put("set_qos", new int[] { 0, 6 });
        _methods.put("get_qos", new int[] { 0, 7 });
        _methods.put("add_filter", new int[] { 0, 8 });
        _methods.put("remove_filter", new int[] { 0, 9 });
        _methods.put("get_filter", new int[] { 0, 10 });
        _methods.put("get_all_filters", new int[] { 0, 11 });
        _methods.put("remove_all_filters", new int[] { 0, 12 });
        _methods.put("offer_change", new int[] { 0, 13 });
        _methods.put("push", new int[] { 0, 14 });
        _methods.put("disconnect_push_consumer", new int[] { 0, 15 });
    }

    /**
     * Returns a typed reference to this servant. This form relies on the ORB and POA context the
     * servant already has, from activation or from the request it is serving.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumer _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumerHelper.narrow(super._this_object());
    }


    /**
     * Ties the servant to the given ORB first, so it can be used before the servant has been
     * activated elsewhere.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumer _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumerHelper.narrow(super._this_object(orb));
    }


    /**
     * The poa and objectId are ignored. The list runs from the most derived interface down to its
     * bases. The shared static array itself is returned, so callers must not change it.
     */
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
        // The lookup is case-sensitive, and no prefix matching is done.
        int[] info = (int[]) _methods.get(opName);
        if (info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Every entry in the table has group 0, so the default branch is reached only if an entry
        // with another group is added. Minor code 2 with COMPLETED_NO tells the client that the
        // operation never ran.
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumerOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Each case reads the arguments in their declared order, calls the target, and only then
        // creates the reply. A user exception from the target therefore leaves no normal reply
        // started. Only the user exceptions a case catches become exception replies. Any other
        // exception, including one raised while unmarshalling, leaves this method and is handled
        // by the ORB.
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.read(_input);
            target.connect_any_push_supplier(push_supplier);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            // The target fills this holder. Its value is marshalled as the out parameter after the
            // reply is created.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder();
            target.validate_event_qos(required_qos, available_qos);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoMode mode = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ObtainInfoModeHelper.read(_input);
            // The mode is read before the call, and the returned sequence is written as the whole
            // reply body.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] __result = target.obtain_subscription_types(mode);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(_output, __result);
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin __result = target.MyAdmin();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdminHelper.write(_output, __result);
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyType __result = target.MyType();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyTypeHelper.write(_output, __result);
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder();
            target.validate_qos(required_qos, available_qos);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 6:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            target.set_qos(qos);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 7:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = target.get_qos();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, __result);
            return _output;
        }
        case 8:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter new_filter = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.read(_input);
            // The new filter id goes back as a 32-bit IDL long, the same width that remove_filter
            // and get_filter read.
            int __result = target.add_filter(new_filter);
            _output = handler.createReply();
            _output.write_long(__result);
            return _output;
        }
        case 9:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // An id that the target does not know should surface as FilterNotFound. That exception
            // is sent back as an exception reply, not a normal one.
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
        case 10:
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
        case 11:
        {
            org.omg.CORBA.portable.OutputStream _output;
            int[] __result = target.get_all_filters();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterIDSeqHelper.write(_output, __result);
            return _output;
        }
        case 12:
        {
            org.omg.CORBA.portable.OutputStream _output;
            target.remove_all_filters();
            _output = handler.createReply();
            return _output;
        }
        case 13:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // added must be read before removed, to match the parameter order in the request.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(_input);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.read(_input);
            target.offer_change(added, removed);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.write(_output, _ex);
}
            return _output;
        }
        case 14:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The event arrives as an Any and reaches the target without being inspected here.
            org.omg.CORBA.Any data = _input.read_any();
            target.push(data);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.write(_output, _ex);
}
            return _output;
        }
        case 15:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // This operation takes no arguments and returns no result, so the reply body is empty.
            target.disconnect_push_consumer();
            _output = handler.createReply();
            return _output;
        }
        default:
            // Reached only for an index with no case. Every index in _methods needs a matching
            // case in this switch.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
