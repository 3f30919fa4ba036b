package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Client stub for MappingFilter that uses a remote request or calls a local servant directly.
 */
public class _MappingFilterStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter
{

    /**
     * Passed to _servant_preinvoke as the type the local servant is expected to have. The code
     * below still handles a servant that does not have this type.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations.class;

    /**
     * Returned by _ids(). This stub answers to this single repository id.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/MappingFilter:1.0" };


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public boolean match_typed(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] filterable_data, org.omg.CORBA.AnyHolder result_to_set)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData
    {
        // The loop ends only by return or throw. The empty RemarshalException catch falls through
        // to the next pass, which builds the request again from scratch.
        while (true)
        {
        // Location is checked on every pass, so a retry can move between the remote and the local
        // path.
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // Passing true asks for a reply. Arguments must be written in IDL parameter order
            // because the receiver reads them in that order.
            org.omg.CORBA.portable.OutputStream _output = _request("match_typed", true);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, filterable_data);
            _input = _invoke(_output);
            boolean __result = _input.read_boolean();
            // The reply holds the return value first and then the out parameter, so these two
            // reads must stay in this order.
            result_to_set.value = _input.read_any();
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    // Only the declared user exception is rebuilt. Any other id becomes UNKNOWN, so no undeclared
    // checked exception reaches the caller.
    String _id = _ex.getId();
    // The exception stream starts at the repository id, which the helper's read checks again
    // before building the value.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_ex.getInputStream());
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
            // The same operation name as the remote request is used, so local and remote calls
            // reach the same operation.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("match_typed", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            // Left unassigned if the cast fails. The catch block below always returns or throws,
            // so the direct call after it always has a servant.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // Arguments are marshalled into a local buffer and handed to the servant as an input stream,
    // the same bytes a remote call would carry.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_output, filterable_data);
    // The handler records whether the servant answered with an exception. get_exflag reads that
    // below.
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("match_typed", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    // When the flag is set, the reply starts with the exception's repository id instead of the
    // results.
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    // Same reply layout as the remote path: the boolean result first, then the out Any.
    boolean __result = _input.read_boolean();
    result_to_set.value = _input.read_any();
    // Only servants with the extended interface are told of completion. This happens before the
    // return, so it comes ahead of postinvoke in the finally block.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
{
    // The checked user exception is caught ahead of RuntimeException. Each branch reports the
    // failure and rethrows the same object unchanged.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (RuntimeException ex)
{
    // Runtime exceptions, CORBA system exceptions among them, are reported and rethrown unchanged.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(ex);
    throw ex;
}
catch (Error e)
{
    // Errors are reported as well, so every abnormal end reaches the servant object.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(e);
    throw e;
}
finally
{
 // Postinvoke must run on every path to balance the _servant_preinvoke above.
 _servant_postinvoke(_so);
 // Runs after postinvoke. _input is still null if the failure came before the reply stream was
 // made.
 _releaseReply(_input);
}
}
try {
                // Direct path: the arguments go to the servant without marshalling, and the
                // servant sets the out value on the caller's holder.
                boolean __result = _self.match_typed(filterable_data, result_to_set);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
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
 // The direct path has no reply stream, so postinvoke is the only cleanup.
 _servant_postinvoke(_so);
}
        }
        }
    }

    public boolean match_structured(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent filterable_data, org.omg.CORBA.AnyHolder result_to_set)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("match_structured", true);
            // The event is written with its helper. Everything else follows the same steps as
            // match_typed.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper.write(_output, filterable_data);
            _input = _invoke(_output);
            boolean __result = _input.read_boolean();
            // The out Any is read after the boolean, matching the order in the reply.
            result_to_set.value = _input.read_any();
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // UnsupportedFilterableData is the only exception declared for this operation.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_ex.getInputStream());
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
            // The name must match the remote operation, because the servant's invoke handler
            // dispatches on it.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("match_structured", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    // The event is marshalled the same way as on the remote path, so the invoke handler reads
    // identical bytes.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper.write(_output, filterable_data);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("match_structured", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    boolean __result = _input.read_boolean();
    result_to_set.value = _input.read_any();
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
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
                // The servant receives the caller's event object directly.
                boolean __result = _self.match_structured(filterable_data, result_to_set);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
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

    public boolean match(org.omg.CORBA.Any filterable_data, org.omg.CORBA.AnyHolder result_to_set)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("match", true);
            // write_any writes the Any's type code ahead of its value, so the receiver can decode
            // whatever the Any holds.
            _output.write_any(filterable_data);
            _input = _invoke(_output);
            boolean __result = _input.read_boolean();
            // The result comes first, then the out Any, as in the other match operations.
            result_to_set.value = _input.read_any();
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("match", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    // The Any is written as on the remote path, type code included.
    _output.write_any(filterable_data);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("match", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    boolean __result = _input.read_boolean();
    result_to_set.value = _input.read_any();
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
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
                // The servant gets the caller's Any without a marshalling round trip.
                boolean __result = _self.match(filterable_data, result_to_set);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData _ex)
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

    public void destroy()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("destroy", true);

            // The reply carries no data. It is kept only so the finally block can release it.
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // destroy declares no user exceptions, so any application exception is reported as UNKNOWN.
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // There are no arguments, so the servant receives an empty input stream.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();

    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("destroy", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        // The id is read only to name it in the UNKNOWN message.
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
                // After destroy returns, normal completion is still reported before postinvoke.
                _self.destroy();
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

    public void remove_all_mapping_constraints()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The request carries no arguments, only the operation name.
            org.omg.CORBA.portable.OutputStream _output = _request("remove_all_mapping_constraints", true);

            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // No user exceptions are declared, so every id ends in UNKNOWN.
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("remove_all_mapping_constraints", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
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
            ._invoke("remove_all_mapping_constraints", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // This is the same handling as the remote path: an exception reply always becomes UNKNOWN.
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
                _self.remove_all_mapping_constraints();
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

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] get_all_mapping_constraints()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("get_all_mapping_constraints", true);

            _input = _invoke(_output);
            // The sequence is read only after _invoke returns normally. After a remarshal it is
            // read on the next pass instead.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // This operation declares no user exceptions.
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_all_mapping_constraints", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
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
            ._invoke("get_all_mapping_constraints", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    // The reply body is the constraint sequence, read with the same helper as the remote path.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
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
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = _self.get_all_mapping_constraints();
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

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] get_mapping_constraints(int[] pid_list)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("get_mapping_constraints", true);
            // pid_list is the only argument, written as a constraint id sequence.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.write(_output, pid_list);
            _input = _invoke(_output);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // ConstraintNotFound is the only declared exception. It is rebuilt from the stream that starts
    // at its id.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_mapping_constraints", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.write(_output, pid_list);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("get_mapping_constraints", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // Same id check as the remote path, with a new stream so the helper can read the id again.
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex)
{
    // ConstraintNotFound is caught before RuntimeException so it is reported and rethrown as the
    // declared type.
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
                // The servant receives the caller's id array directly.
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = _self.get_mapping_constraints(pid_list);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex)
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

    public void modify_mapping_constraints(int[] del_list, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] modify_list)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("modify_mapping_constraints", true);
            // del_list goes before modify_list. Swapping the two writes would make the receiver
            // decode each list as the other type.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.write(_output, del_list);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.write(_output, modify_list);
            _input = _invoke(_output);

            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // The three declared ids are tested in turn. Each maps to its own helper, and any other id
    // becomes UNKNOWN.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("modify_mapping_constraints", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    // The argument order matches the remote path, del_list first.
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintIDSeqHelper.write(_output, del_list);
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.write(_output, modify_list);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("modify_mapping_constraints", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // Each match reads from a new stream, because the helper's read expects the id at the
        // start.
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFoundHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }

    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex)
{
    // Each of the three declared exceptions has its own catch ahead of RuntimeException. Each is
    // reported and rethrown as is.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex)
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
                // Both lists go to the servant unchanged, in parameter order.
                _self.modify_mapping_constraints(del_list, modify_list);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintNotFound _ex)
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

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] add_mapping_constraints(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPair[] pair_list)
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            org.omg.CORBA.portable.OutputStream _output = _request("add_mapping_constraints", true);
            // The pairs are the only argument. The reply carries the resulting constraint info
            // sequence.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPairSeqHelper.write(_output, pair_list);
            _input = _invoke(_output);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
            return __result;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    String _id = _ex.getId();
    // InvalidConstraint and InvalidValue are the declared exceptions here. ConstraintNotFound is
    // not among them.
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.read(_ex.getInputStream());
    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.id()))
        throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.read(_ex.getInputStream());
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
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("add_mapping_constraints", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintPairSeqHelper.write(_output, pair_list);
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    org.omg.CORBA.portable.OutputStream _reply = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("add_mapping_constraints", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        // Each match reads from a new stream, because the helper's read expects the id at the
        // start.
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraintHelper.read(_reply.create_input_stream());
        if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.id()))
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValueHelper.read(_reply.create_input_stream());
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfoSeqHelper.read(_input);
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
    return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex)
{
    // Declared exceptions are caught before RuntimeException and reported before they are
    // rethrown.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex)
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
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingConstraintInfo[] __result = _self.add_mapping_constraints(pair_list);
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
                return __result;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint _ex)
{
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
    throw _ex;
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidValue _ex)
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

    public org.omg.CORBA.Any default_value()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // Reading the attribute default_value goes out as the operation _get_default_value,
            // the IDL name for an attribute getter.
            org.omg.CORBA.portable.OutputStream _output = _request("_get_default_value", true);

            _input = _invoke(_output);
            // The reply is a single Any, decoded with its own type code.
            org.omg.CORBA.Any __result = _input.read_any();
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
            // Local dispatch uses the same _get_ name, so the servant's invoke handler finds the
            // getter.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_default_value", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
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
            ._invoke("_get_default_value", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    org.omg.CORBA.Any __result = _input.read_any();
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
                // On the direct path the attribute is read through the operations interface
                // method.
                org.omg.CORBA.Any __result = _self.default_value();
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

    public org.omg.CORBA.TypeCode value_type()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The value_type attribute is read through its _get_ operation.
            org.omg.CORBA.portable.OutputStream _output = _request("_get_value_type", true);

            _input = _invoke(_output);
            // The reply holds a type code, not an Any, so read_TypeCode is used.
            org.omg.CORBA.TypeCode __result = _input.read_TypeCode();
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
            // The _get_ name must match the remote request for invoke-handler dispatch to find it.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_value_type", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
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
            ._invoke("_get_value_type", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    org.omg.CORBA.TypeCode __result = _input.read_TypeCode();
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
                org.omg.CORBA.TypeCode __result = _self.value_type();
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

    public String constraint_grammar()
    {
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The constraint_grammar attribute is read through its _get_ operation. The reply is a
            // single string.
            org.omg.CORBA.portable.OutputStream _output = _request("_get_constraint_grammar", true);

            _input = _invoke(_output);
            String __result = _input.read_string();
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
            // The same _get_ name is used so local and remote calls reach the same getter.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_constraint_grammar", _opsClass);
            // A null servant means the local call cannot be made now; the loop retries.
            if (_so == null)
                continue;
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations _self;
try {
                _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterOperations) _so.servant;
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
            ._invoke("_get_constraint_grammar", _output.create_input_stream(), _handler);
    _input = _reply.create_input_stream();
    if (_handler.get_exflag())
    {
        String _id = _input.read_string();
        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
    }
    // Reply layout is the same as on the remote path: one string and nothing else.
    String __result = _input.read_string();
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
                String __result = _self.constraint_grammar();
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
