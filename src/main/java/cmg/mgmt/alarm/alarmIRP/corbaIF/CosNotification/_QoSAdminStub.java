package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Client stub for QoSAdmin that uses a remote request or calls a local servant directly.
 */
public class _QoSAdminStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdmin
{

    /**
     * Passed to _servant_preinvoke so that a co-located servant can be checked against the
     * operations interface before a direct call.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations.class;

    /**
     * Returned by _ids as the repository ids this reference supports. Only the QoSAdmin id is
     * listed.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotification/QoSAdmin:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends required_qos and stores the reply in available_qos.value. The holder is assigned only
     * after the whole reply has been read, so an exception leaves it untouched.
     */
    public void validate_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] required_qos, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
    {
        // The loop ends only by return or throw. It repeats after a RemarshalException, or when no
        // local servant is handed out.
        while (true)
        {
        // The remote or local choice is made again on each pass, so a retry can take the other
        // path.
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
// A RemarshalException is caught with an empty handler, so control returns to the loop and the
// request is built and sent again.
try {
            // Passing true asks for a reply, which carries the available_qos out parameter.
            org.omg.CORBA.portable.OutputStream _output = _request("validate_qos", true);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, required_qos);
            _input = _invoke(_output);
            available_qos.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.read(_input);
            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // UnsupportedQoS is the only declared user exception. Its helper's read checks the repository
    // id again, so the stream must start at it.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(_ex.getInputStream());
    // Any other user exception id reaches the caller as UNKNOWN rather than being passed through.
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("validate_qos", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations _self;
try {
                // If the servant does not implement QoSAdminOperations, the cast fails and the
                // call goes through the servant's InvokeHandler instead, with the same marshalling
                // as a remote request.
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // The arguments are written to a separate stream, which the servant reads as its request body.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, required_qos);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("validate_qos", _output.create_input_stream(), _handler);
    // When the exception flag is set, the reply starts with the repository id of the user
    // exception.
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    available_qos.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper.read(_input);
    // Completion is reported only to servant objects that support it.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex)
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
                // The caller's own holder goes straight to the servant, which fills
                // available_qos.value itself.
                _self.validate_qos(required_qos, available_qos);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex)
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
     * Same flow as validate_qos, but the reply has no body, so nothing is read after _invoke.
     */
    public void set_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] qos)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("set_qos", true);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, qos);
            // The reply is still awaited, so an UnsupportedQoS from the server is raised here.
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_qos", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, qos);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("set_qos", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex)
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
                _self.set_qos(qos);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS _ex)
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
     * get_qos declares no user exceptions, so on either path any user exception id becomes
     * UNKNOWN.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] get_qos()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("get_qos", true);

            _input = _invoke(_output);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
            return __result;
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_qos", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.QoSAdminOperations) _so.servant;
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
            ._invoke("get_qos", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    // Any exception reply from the servant is reported as UNKNOWN.
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.read(_input);
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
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
                // On the direct path the servant's array is returned to the caller as is.
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] __result = _self.get_qos();
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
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
