package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Servant base for QoSAdmin: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class QoSAdminPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotification/QoSAdmin:1.0" };

    /**
     * Filled once in the static block and only read afterwards. It maps operation names to
     * dispatch entries.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("validate_qos", new int[] { 0, 0 });
        _methods.put("set_qos", new int[] { 0, 1 });
        _methods.put("get_qos", new int[] { 0, 2 });
    }

    /**
     * Gets the servant's reference through the inherited _this_object and narrows it with the
     * checked narrow.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminHelper.narrow(super._this_object(orb));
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
        // Only group 0 appears in the table. The default branch is reached only if an entry with
        // another group is added.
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
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            // available_qos is an out parameter. The servant fills the holder, and only its value
            // goes into the reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder();
            target.validate_qos(required_qos, available_qos);
            // The reply is created only after validate_qos returns. If UnsupportedQoS is thrown,
            // no normal reply has been started and an exception reply is made instead.
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex) {
_output = handler.createExceptionReply();
// An UnsupportedQoS thrown by the servant is written into the exception reply. Other exceptions
// pass up to the caller of _invoke.
cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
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
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
            // get_qos declares no user exception, so anything it throws passes straight up to the
            // caller of _invoke.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = target.get_qos();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, __result);
            return _output;
        }
        default:
            // A method index outside 0 to 2 throws, with no reply written.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
