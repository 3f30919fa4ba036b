package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

/**
 * Narrowing, binding and marshalling for _AlarmIRPOperations references.
 */
public final class _AlarmIRPOperationsHelper
{
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    private static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        // A null reference narrows to null and does not raise BAD_PARAM.
        if (obj == null)
            return null;
        // An object that already implements the interface is returned as is, with no remote _is_a
        // check and no new stub.
        if (obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations)
            return (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations) obj;
        // Checked narrowing asks the remote object with _is_a, a remote call. Unchecked narrowing
        // skips it and trusts the caller.
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        // The cast assumes a portable ObjectImpl; any other object fails here with
        // ClassCastException.
        org.omg.CORBA.portable.ObjectImpl io_obj = (org.omg.CORBA.portable.ObjectImpl) obj;
        __AlarmIRPOperationsStub stub = new __AlarmIRPOperationsStub();
        // The new stub shares the original reference's delegate, so calls go to the same remote
        // object.
        stub._set_delegate(io_obj._get_delegate());
        return stub;
    }

    /**
     * Bind to a named object.
     *
     * @param orb is an ORB reference
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    /**
     * Bind to a named object.
     *
     * @param orb        is an ORB reference
     * @param objectName is the name of the object
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations bind(org.omg.CORBA.ORB orb, String objectName)
    {
        return bind(orb, objectName, null, null);
    }

    /**
     * Bind to a named object.
     *
     * @param orb        is an ORB reference
     * @param objectName is the name of the object
     * @param address    is the hint address of the server host
     * @param options    specifies the bind mode. If this value is null,
     *                   the default bind options are used.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations bind(org.omg.CORBA.ORB orb, String objectName, String address, com.inprise.vbroker.CORBA.BindOptions options)
    {
        // Binding is a VisiBroker ORB feature; any other ORB gets BAD_PARAM.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        com.inprise.vbroker.CORBA.Object o = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), objectName, address, options);
        // Narrowed without _is_a, because the bind already asked for this repository id.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.narrow(o, true);
    }

    /**
     * Bind to a named object.
     *
     * @param orb       is an ORB reference
     * @param objectKey is the object key
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations bind(org.omg.CORBA.ORB orb, String objectKey, byte[] objectAdapterName)
    {
        return bind(orb, objectKey, objectAdapterName, null, null);
    }

    /**
     * Bind to a named object.
     *
     * @param orb         is an ORB reference
     * @param objectKey   is the object key
     * @param address     is the hint address of the server host
     * @param options     specifies the bind mode. If this value is null,
     *                    the default bind options are used.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations bind(org.omg.CORBA.ORB orb, String objectKey, byte[] objectAdapterName, String address, com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        com.inprise.vbroker.CORBA.Object o = ((com.inprise.vbroker.CORBA.ORB) orb).bind(objectKey, objectAdapterName, address, options);
        // Binding by object key does not check the type, and the result is still narrowed
        // unchecked. A wrong key only fails later, when an operation is invoked.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.narrow(o, true);
    }

    /**
     * Instance methods that forward to the static ones; they let this helper be used through an
     * object instance.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object o)
    {
        // Anything not of this interface type is refused with BAD_PARAM before marshalling.
        if (!(o instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations))
            throw new org.omg.CORBA.BAD_PARAM();
        cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.write(os, (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations) o);
    }

    public String get_id()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.type();
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations read(org.omg.CORBA.portable.InputStream _in)
    {
        // Reads the reference with the stub class as a hint, then narrows it unchecked.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper.narrow(_in.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.__AlarmIRPOperationsStub.class), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations _s)
    {
        // Null is allowed and is written as a nil reference. Any non-null value must be an
        // ObjectImpl.
        if (_s != null && !(_s instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();

        _out.write_Object(_s);
    }

    public static void insert(org.omg.CORBA.Any _a, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations _s)
    {
        _a.insert_Object(_s, type());
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations extract(org.omg.CORBA.Any _a)
    {
        // Extraction uses checked narrowing, so a reference of another type raises BAD_PARAM.
        return narrow(_a.extract_Object());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Double-checked creation under the TypeCode class lock; the interface TypeCode is built
        // only once.
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "AlarmIRPOperations");
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:3gppsa5.org/AlarmIRPSystem/AlarmIRPOperations:1.0";
    }

    private static boolean _initializing;
}
