/*
 * Server-side base for an event channel: a subclass supplies the three operations, and _invoke
 * routes each incoming request by operation name. The static table maps a name to a group index
 * and a case number. The static _invoke then calls the implementation and writes the returned
 * admin object, or nothing for destroy, into a reply stream from the handler. None of the
 * operations reads arguments from the input stream.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Interface definition
 */
abstract public class EventChannelPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, EventChannelOperations
{
    /**
     * Returns a EventChannel
     */
    public EventChannel _this()
    {
        return EventChannelHelper.narrow(super._this_object());
    }

    public EventChannel _this(org.omg.CORBA.ORB orb)
    {
        // Like _this(), but with the given ORB; narrowing throws BAD_PARAM if the reference is not
        // an EventChannel.
        return EventChannelHelper.narrow(super._this_object(orb));
    }

    /**
     * Maps each operation name to its dispatch indices.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();

    static {
        // The second index is the case in the static _invoke; for example, "destroy" maps to {0,
        // 2}, so case 2 runs. Group 0 is the only one handled.
        _methods.put("for_consumers", new int[] { 0, 0 });
        _methods.put("for_suppliers", new int[] { 0, 1 });
        _methods.put("destroy", new int[] { 0, 2 });
    }

    /**
     * Returned by _all_interfaces for every POA and object id.
     */
    private static String [] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0"};

    public String [] _all_interfaces(org.omg.PortableServer.POA poa, byte [] objectId)
    {
        return __ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
    {
        final int [] methodDescription = (int[]) _methods.get(opName);
        if (methodDescription == null) {
            // Unknown operation names fail here, before any reply is created.
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        switch(methodDescription[0]) {
        case 0 : return _invoke(this, methodDescription[1], in, handler);
        }
        throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * Static, so it can dispatch to any EventChannelOperations implementation.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(EventChannelOperations obj, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch(method) {
        case 0 :
            {
                ConsumerAdmin result;
                result = obj.for_consumers();

                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                // The result is marshalled by ConsumerAdminHelper, which writes null as is and
                // throws BAD_PARAM for a non-null value that is not an ObjectImpl.
                ConsumerAdminHelper.write(out, result);
                return out;
            }
        case 1 :
            {
                SupplierAdmin result;
                result = obj.for_suppliers();

                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                SupplierAdminHelper.write(out, result);
                return out;
            }
        case 2 :
            {
                // destroy declares no user exception, so nothing is caught and an empty reply
                // follows.
                obj.destroy();

                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                return out;
            }
        default:
            // Any case number other than 0 to 2 ends here.
            throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

}
