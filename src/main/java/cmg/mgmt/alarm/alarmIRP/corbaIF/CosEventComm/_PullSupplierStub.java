package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

/**
 * Client stub for PullSupplier that uses a remote request or calls a local servant directly.
 */
public class _PullSupplierStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier
{

    /**
     * Passed to _servant_preinvoke as the type a colocated servant is expected to implement.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations.class;

    /**
     * The only repository id this stub answers to.
     */
    private static String[] __ids = { "IDL:omg.org/CosEventComm/PullSupplier:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Declares no user exceptions, so every ApplicationException on either path ends as UNKNOWN.
     */
    public void disconnect_pull_supplier()
    {
        // The loop exists only for retries. A RemarshalException on the remote path, or a null
        // servant from preinvoke, starts the call again, and the path is chosen anew each time.
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // No arguments; the request carries only the operation name and waits for a reply.
            org.omg.CORBA.portable.OutputStream _output = _request("disconnect_pull_supplier", true);

            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("disconnect_pull_supplier", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // Nothing is written, but the empty stream still provides the input stream that _invoke
    // requires.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();

    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("disconnect_pull_supplier", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // The id is read only to name the exception in the UNKNOWN message.
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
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
                // Direct call on the colocated servant; any RuntimeException it throws is reported
                // to the ServantObjectExt and rethrown unchanged.
                _self.disconnect_pull_supplier();
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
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

    /**
     * Returns the event as an Any and reports through booleanholder whether one was available. The
     * holder is written from the reply on the marshalled paths and by the servant itself on the
     * direct path.
     */
    public org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder booleanholder)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
    {
        // Same retry loop as the other operations; the holder is set only on the attempt that
        // returns.
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("try_pull", true);

            _input = _invoke(_output);
            // The return value precedes the out parameter in the reply, so the Any must be read
            // before the boolean.
            org.omg.CORBA.Any __result = _input.read_any();
            booleanholder.value = _input.read_boolean();
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // Disconnected is the only user exception passed through as itself.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("try_pull", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();

    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("try_pull", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // The helper reads the id itself, so Disconnected comes from a new stream over the reply,
        // not from _input.
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    // Same order as the remote path: result first, then the out boolean.
    org.omg.CORBA.Any __result = _input.read_any();
    booleanholder.value = _input.read_boolean();
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected _ex)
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
                // The servant fills booleanholder directly; nothing is unmarshalled here.
                org.omg.CORBA.Any __result = _self.try_pull(booleanholder);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected _ex)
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

    /**
     * Returns the next event as an Any. Disconnected is the only user exception passed through as
     * itself.
     */
    public org.omg.CORBA.Any pull()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
    {
        // The loop exists only for retries, after a RemarshalException or a null servant from
        // preinvoke.
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("pull", true);

            _input = _invoke(_output);
            // The reply holds only the result Any.
            org.omg.CORBA.Any __result = _input.read_any();
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("pull", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();

    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("pull", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // The helper reads the id itself, so Disconnected comes from a new stream over the reply,
        // not from _input.
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    org.omg.CORBA.Any __result = _input.read_any();
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected _ex)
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
                // Direct call; the Any is returned without marshalling.
                org.omg.CORBA.Any __result = _self.pull();
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected _ex)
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
