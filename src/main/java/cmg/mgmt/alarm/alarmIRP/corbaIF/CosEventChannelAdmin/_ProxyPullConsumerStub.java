package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Client stub for ProxyPullConsumer that uses a remote request or calls a local servant directly.
 */
public class _ProxyPullConsumerStub extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullConsumerStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer
{

    /**
     * Passed to _servant_preinvoke so the local servant can be matched against the operations
     * interface.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumerOperations.class;

    /**
     * Lists the most derived interface first, followed by the base it extends.
     */
    private static String[] __ids = { "IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0", "IDL:omg.org/CosEventComm/PullConsumer:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public void connect_pull_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier pull_supplier)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
    {
        // The loop repeats after a remarshal request or when no local servant is available. Each
        // pass checks again whether the object is local.
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The true argument means a reply is expected, so the user exceptions below can
            // arrive.
            org.omg.CORBA.portable.OutputStream _output = _request("connect_pull_supplier", true);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.write(_output, pull_supplier);
            // The operation returns nothing; the reply only confirms completion.
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    // Known user exceptions are mapped by repository id; any other id becomes UNKNOWN.
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(_ex.getInputStream());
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
            // Obtains the servant for a local call; it must be released by _servant_postinvoke.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("connect_pull_supplier", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumerOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumerOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // Arguments are marshalled just as a remote request would carry them, so the servant's _invoke
    // reads them unchanged.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.write(_output, pull_supplier);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("connect_pull_supplier", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // An exception reply begins with the repository id. The helper is given a fresh stream
        // from _reply because its read expects to consume the id itself.
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    // normalCompletion is reported only after a reply with no exception flag.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _ex)
{
    // Each failure is reported to the servant object before it is rethrown.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError _ex)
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
 _releaseReply(_input);
}
}
try {
                // A direct call passes pull_supplier as the same reference, with no marshalling.
                _self.connect_pull_supplier(pull_supplier);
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
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError _ex)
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
 // Balances the _servant_preinvoke for the direct call, on every path.
 _servant_postinvoke(_so);
}
        }
        }
    }


}
