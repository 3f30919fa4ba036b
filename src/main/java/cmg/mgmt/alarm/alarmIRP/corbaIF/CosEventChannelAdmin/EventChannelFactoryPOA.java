/*
 * Server-side base for an event channel factory: a subclass implements the four operations, and
 * each incoming request reaches _invoke by operation name. _invoke finds the name in the static
 * table and hands its case number to the static _invoke. That method reads any string argument
 * from the request stream, calls the implementation, and writes either the returned channel or a
 * declared user exception into a reply stream from the handler. The table and the id array are
 * static, so all instances share them, and the table is filled once when the class loads.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper;

/**
 * Interface definition
 */
abstract public class EventChannelFactoryPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, EventChannelFactoryOperations
{
    /**
     * Returns a EventChannelFactory
     */
    public EventChannelFactory _this()
    {
        // Narrowing checks the reference with _is_a unless it already implements
        // EventChannelFactory, and throws BAD_PARAM if the type does not match.
        return EventChannelFactoryHelper.narrow(super._this_object());
    }

    /**
     * Same as _this(), but passes the given ORB on to _this_object.
     */
    public EventChannelFactory _this(org.omg.CORBA.ORB orb)
    {
        return EventChannelFactoryHelper.narrow(super._this_object(orb));
    }

    /**
     * Maps each operation name to its dispatch indices.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();

    static {
        // The first index picks the dispatch group, and only 0 exists, which routes to the static
        // _invoke; the second is the case number there. For example, "create_by_name" maps to {0,
        // 1}, so case 1 runs. Any change to these numbers needs the matching change in the switch
        // below.
        _methods.put("create", new int[] { 0, 0 });
        _methods.put("create_by_name", new int[] { 0, 1 });
        _methods.put("lookup_by_name", new int[] { 0, 2 });
        _methods.put("destroy", new int[] { 0, 3 });
    }

    /**
     * Holds the same repository id that EventChannelFactoryHelper.id() returns; _all_interfaces
     * returns it whatever POA or object id it is given.
     */
    private static String [] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0"};

    public String [] _all_interfaces(org.omg.PortableServer.POA poa, byte [] objectId)
    {
        return __ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
    {
        // A name missing from the table gives null, so BAD_OPERATION is thrown before anything is
        // read from the stream.
        final int [] methodDescription = (int[]) _methods.get(opName);
        if (methodDescription == null) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        switch(methodDescription[0]) {
        case 0 : return _invoke(this, methodDescription[1], in, handler);
        }
        // Reached only if a table entry's first index is not 0.
        throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * Static and typed on the operations interface, so this unmarshalling works for any
     * implementation, not only subclasses of this class.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(EventChannelFactoryOperations obj, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
    {
        switch(method) {
        case 0 :
            {
                EventChannel result;
                result = obj.create();

                // The reply stream is created only after the call returns, so an unchecked
                // exception from create leaves no reply started here.
                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                EventChannelHelper.write(out, result);
                return out;
            }
        case 1 :
            {
                EventChannel result;
                try {
                    String name;
                    // The single string argument is read before the call, in the order the
                    // operation declares it.
                    name = in.read_string();
                    result = obj.create_by_name(name);

                    org.omg.CORBA.portable.OutputStream out = handler.createReply();
                    EventChannelHelper.write(out, result);
                    return out;
                }
                catch (AlreadyExists ex) {
                    // AlreadyExists is a declared user exception, so it goes back as an exception
                    // reply written by its helper instead of propagating; other exceptions leave
                    // this method.
                    org.omg.CORBA.portable.OutputStream out = handler.createExceptionReply();
                    AlreadyExistsHelper.write(out, ex);
                    return out;
                }
            }
        case 2 :
            {
                EventChannel result;
                String name;
                name = in.read_string();
                result = obj.lookup_by_name(name);

                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                EventChannelHelper.write(out, result);
                return out;
            }
        case 3 :
            {
                try {
                    obj.destroy();

                    // destroy returns nothing, so the normal reply carries no body.
                    org.omg.CORBA.portable.OutputStream out = handler.createReply();
                    return out;
                }
                catch (ChannelsExist ex) {
                    // ChannelsExist is returned to the caller as an exception reply in the same
                    // way as AlreadyExists.
                    org.omg.CORBA.portable.OutputStream out = handler.createExceptionReply();
                    ChannelsExistHelper.write(out, ex);
                    return out;
                }
            }
        default:
            // Covers any case number outside 0 to 3.
            throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

}
