package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Client stub for SequenceProxyPushSupplier that uses a remote request or calls a local servant directly.
 */
public class _SequenceProxyPushSupplierStub extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin._ProxySupplierStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplier
{

    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations.class;

    private static String[] __ids = { "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPushSupplier:1.0", "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", "IDL:omg.org/CosNotifyComm/SequencePushSupplier:1.0", "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Each pass of the loop chooses remote or local dispatch. Only a RemarshalException or a null
     * servant leads to another pass; every other path returns or throws. Declared failures are
     * ConnectionAlreadyActive and NotConnected.
     */
    public void resume_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
    {
        while (true)
        {
        // _is_local is checked again on every pass. A retry after a remarshal or a null servant
        // can therefore switch between the remote and the local branch.
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The true flag asks for a reply, so _invoke waits and any declared exception can come
            // back. A fresh request is built on each pass, because a remarshal discards the
            // previous one.
            org.omg.CORBA.portable.OutputStream _output = _request("resume_connection", true);

            // A declared user exception arrives as ApplicationException. RemarshalException is
            // caught and ignored below, which sends the loop round to build and send the request
            // again.
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    // The repository id decides which helper unmarshals the body. Ids not declared for this
    // operation become UNKNOWN, so callers only ever see the checked exceptions in the throws
    // clause.
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(_ex.getInputStream());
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
            // Every successful preinvoke must be matched by exactly one _servant_postinvoke. From
            // here on, each exit goes through a finally that calls it.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("resume_connection", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations _self;
try {
                // The ClassCastException handler below always returns or throws. So whenever
                // control reaches the direct call after this try, _self has been assigned, and the
                // preinvoke has not yet been balanced.
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // This mimics a remote request in memory: arguments go into a local stream that the servant's
    // skeleton reads back. This operation has no arguments, so the stream stays empty.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();

    // The handler records whether the skeleton wrote a user exception into the reply, which
    // get_exflag reports below.
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("resume_connection", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // An exception reply begins with its repository id. Each helper is given a fresh stream
        // from the start of the reply, so it reads the id as well as the body.
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    // Completion is reported only when the servant object is a ServantObjectExt; a plain
    // ServantObject gets no notice.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive _ex)
{
    // Declared exceptions are reported as exceptional completion and rethrown unchanged, keeping
    // their type for the caller.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (RuntimeException ex)
{
    // RuntimeException also covers the UNKNOWN thrown above for an unexpected id. That exception
    // is still reported as an exceptional completion before it propagates.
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
 // This runs after postinvoke. _input is still null if the failure came before the reply stream
 // was created.
 _releaseReply(_input);
}
}
try {
                // The direct call involves no marshalling; the servant runs on the caller's thread
                // with the caller's arguments.
                _self.resume_connection();
                // Success is reported before returning; the finally below then runs postinvoke.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (RuntimeException ex)
{
    // Unchecked exceptions and Errors from the servant are reported and rethrown as they are, not
    // wrapped.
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
 // This balances the preinvoke for the direct call. The invoke-handler path has already left
 // through its own finally, so postinvoke never runs twice for one preinvoke.
 _servant_postinvoke(_so);
}
        }
        }
    }

    /**
     * This follows the same dispatch pattern as resume_connection. The declared failures here are
     * ConnectionAlreadyInactive and NotConnected.
     */
    public void suspend_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("suspend_connection", true);

            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("suspend_connection", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations) _so.servant;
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
            ._invoke("suspend_connection", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected _ex)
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
                _self.suspend_connection();
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected _ex)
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
     * This uses the same dispatch pattern with one argument. The consumer reference is written
     * with SequencePushConsumerHelper on both marshalled paths and passed as it is on the direct
     * path. AlreadyConnected and TypeError come from CosEventChannelAdmin.
     */
    public void connect_sequence_push_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumer push_consumer)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("connect_sequence_push_consumer", true);
            // Arguments must be written in signature order, because the server's skeleton reads
            // them back by position.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumerHelper.write(_output, push_consumer);
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("connect_sequence_push_consumer", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    // The reference is marshalled even for a local servant, because its skeleton unmarshals the
    // argument from this stream.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumerHelper.write(_output, push_consumer);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("connect_sequence_push_consumer", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(_reply.create_input_stream());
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
                _self.connect_sequence_push_consumer(push_consumer);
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
 _servant_postinvoke(_so);
}
        }
        }
    }

    /**
     * This operation declares no user exceptions. Any ApplicationException or exception flag
     * therefore becomes UNKNOWN, and only system exceptions and Errors reach the caller.
     */
    public void disconnect_sequence_push_supplier()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("disconnect_sequence_push_supplier", true);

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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("disconnect_sequence_push_supplier", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations) _so.servant;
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
            ._invoke("disconnect_sequence_push_supplier", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // With no declared exceptions to match, the id only serves to build the message.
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
                _self.disconnect_sequence_push_supplier();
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
     * InvalidEventType is the only declared user exception. On the direct path the servant
     * receives the caller's two arrays without marshalling.
     */
    public void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("subscription_change", true);
            // added is written before removed on both marshalled paths. The skeleton reads them by
            // position, so swapping the writes would swap the two lists.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(_output, added);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(_output, removed);
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("subscription_change", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(_output, added);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper.write(_output, removed);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("subscription_change", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventTypeHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _ex)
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
                _self.subscription_change(added, removed);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType _ex)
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
