package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Servant base for EventChannel: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class EventChannelPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotification/AdminPropertiesAdmin:1.0", "IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0" };

    /**
     * Keys are operation names exactly as they arrive in a request. Attribute reads come with the
     * "_get_" prefix, so those three attributes and MyFactory are listed under the prefixed name.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("get_all_supplieradmins", new int[] { 0, 0 });
        _methods.put("get_all_consumeradmins", new int[] { 0, 1 });
        _methods.put("get_supplieradmin", new int[] { 0, 2 });
        _methods.put("get_consumeradmin", new int[] { 0, 3 });
        _methods.put("new_for_suppliers", new int[] { 0, 4 });
        _methods.put("new_for_consumers", new int[] { 0, 5 });
        _methods.put("_get_default_filter_factory", new int[] { 0, 6 });
        _methods.put("_get_default_supplier_admin", new int[] { 0, 7 });
        _methods.put("_get_default_consumer_admin", new int[] { 0, 8 });
        _methods.put("_get_MyFactory", new int[] { 0, 9 });
        _methods.put("validate_qos", new int[] { 0, 10 });
        _methods.put("set_qos", new int[] { 0, 11 });
        _methods.put("get_qos", new int[] { 0, 12 });
        _methods.put("set_admin", new int[] { 0, 13 });
        _methods.put("get_admin", new int[] { 0, 14 });
        _methods.put("for_consumers", new int[] { 0, 15 });
        _methods.put("for_suppliers", new int[] { 0, 16 });
        _methods.put("destroy", new int[] { 0, 17 });
    }

    /**
     * Narrowing gives callers a typed EventChannel reference rather than a plain
     * org.omg.CORBA.Object.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.narrow(super._this_object());
    }


    /**
     * Same as _this(), but associates the servant with the given ORB first.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.narrow(super._this_object(orb));
    }


    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        // This is the shared static array, not a copy, so callers must not modify it. The first
        // entry is the most derived interface.
        return __ids;
    }


    /**
     * An unknown operation name throws BAD_OPERATION with no reply written.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String opName,
                                                       org.omg.CORBA.portable.InputStream _input,
                                                       org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Lookup is by exact, case-sensitive name. A name outside the table gets no reply body.
        int[] info = (int[]) _methods.get(opName);
        if (info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Only group 0 exists, so the default branch runs only if a table entry names another
        // group. COMPLETED_NO tells the client the operation never ran.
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Each case reads the in parameters in IDL order, calls the target, and only then creates
        // the reply stream. Creating it after the call lets a caught user exception take
        // createExceptionReply instead.
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
            int[] __result = target.get_all_supplieradmins();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminIDSeqHelper.write(_output, __result);
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
            int[] __result = target.get_all_consumeradmins();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminIDSeqHelper.write(_output, __result);
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
// Only AdminNotFound becomes an exception reply. Any other exception, including a system exception
// from read_long, propagates to the ORB.
try {
            int id = _input.read_long();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin __result = target.get_supplieradmin(id);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdminHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            int id = _input.read_long();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin __result = target.get_consumeradmin(id);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFound _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFoundHelper.write(_output, _ex);
}
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.InterFilterGroupOperator op = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.InterFilterGroupOperatorHelper.read(_input);
            // id is an out parameter: nothing is read for it, and the target fills the holder.
            org.omg.CORBA.IntHolder id = new org.omg.CORBA.IntHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin __result = target.new_for_suppliers(op, id);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdminHelper.write(_output, __result);
            // The return value is written before the out parameter. For example, the reply holds
            // the SupplierAdmin reference first, then the long id.
            _output.write_long(id.value);
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.InterFilterGroupOperator op = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.InterFilterGroupOperatorHelper.read(_input);
            org.omg.CORBA.IntHolder id = new org.omg.CORBA.IntHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin __result = target.new_for_consumers(op, id);
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.write(_output, __result);
            _output.write_long(id.value);
            return _output;
        }
        case 6:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // The request "_get_default_filter_factory" maps to the Java accessor
            // default_filter_factory().
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory __result = target.default_filter_factory();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryHelper.write(_output, __result);
            return _output;
        }
        case 7:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin __result = target.default_supplier_admin();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdminHelper.write(_output, __result);
            return _output;
        }
        case 8:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin __result = target.default_consumer_admin();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.write(_output, __result);
            return _output;
        }
        case 9:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactory __result = target.MyFactory();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryHelper.write(_output, __result);
            return _output;
        }
        case 10:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            // available_qos is out only, so the request body holds just the required_qos sequence.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder();
            target.validate_qos(required_qos, available_qos);
            _output = handler.createReply();
            // The out sequence is the whole reply body, because validate_qos returns void.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 11:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            target.set_qos(qos);
            // set_qos returns void, so a normal reply has no body.
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 12:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = target.get_qos();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, __result);
            return _output;
        }
        case 13:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] props = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            target.set_admin(props);
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdminHelper.write(_output, _ex);
}
            return _output;
        }
        case 14:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = target.get_admin();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, __result);
            return _output;
        }
        case 15:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin __result = target.for_consumers();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdminHelper.write(_output, __result);
            return _output;
        }
        case 16:
        {
            org.omg.CORBA.portable.OutputStream _output;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin __result = target.for_suppliers();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminHelper.write(_output, __result);
            return _output;
        }
        case 17:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // The reply is created only after destroy() returns, so the client sees success only
            // once the target has finished.
            target.destroy();
            _output = handler.createReply();
            return _output;
        }
        default:
            // Reached for any method index outside 0 to 17.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
