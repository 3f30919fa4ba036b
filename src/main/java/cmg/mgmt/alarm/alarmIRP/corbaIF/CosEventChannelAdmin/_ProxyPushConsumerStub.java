package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Client stub for ProxyPushConsumer that uses a remote request or calls a local servant directly.
 */
public class _ProxyPushConsumerStub extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PushConsumerStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer
{

    /**
     * Passed to _servant_preinvoke as the type a colocated servant is expected to implement.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumerOperations.class;

    /**
     * Repository ids with the most derived first; the inherited PushConsumer id lets this stub
     * also act as that base type.
     */
    private static String[] __ids = { "IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0", "IDL:omg.org/CosEventComm/PushConsumer:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Hands the supplier reference to the proxy, remote or colocated. AlreadyConnected is the only
     * user exception passed through as itself.
     */
    public void connect_push_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
    {
        // The loop exists only for retries. A RemarshalException on the remote path, or a null
        // servant from preinvoke, starts the call again, and the path is chosen anew each time.
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The true flag asks for a reply, so _invoke waits for the server to answer or raise.
            org.omg.CORBA.portable.OutputStream _output = _request("connect_push_supplier", true);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.write(_output, push_supplier);
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(_ex.getInputStream());
    // Any user exception id not declared for this operation becomes a system exception.
    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
}
catch (org.omg.CORBA.portable.RemarshalException _ex)
{
}
finally
{
    // Runs on every exit, including a remarshal retry.
    _releaseReply(_input);
}
        }
        else
{
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("connect_push_supplier", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumerOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumerOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // Arguments are marshalled into a fresh stream and read back as the request body for the
    // servant's own _invoke.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.write(_output, push_supplier);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("connect_push_supplier", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // The helper reads the id itself, so the exception comes from a new stream over the same
        // reply, not from _input, which has already consumed the id.
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (RuntimeException ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(ex);
    throw ex;
}
catch (Error e)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(e);
    throw e;
}
finally
{
 // Postinvoke must run on every path to balance the _servant_preinvoke above.
 _servant_postinvoke(_so);
 // _input is still null if the failure came before the reply stream was made.
 _releaseReply(_input);
}
}
try {
                // Direct call: the argument goes to the servant without marshalling.
                _self.connect_push_supplier(push_supplier);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (RuntimeException ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(ex);
    throw ex;
}
catch (Error e)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(e);
    throw e;
}
finally
{
 _servant_postinvoke(_so);
}
        }
        }
    }


}
