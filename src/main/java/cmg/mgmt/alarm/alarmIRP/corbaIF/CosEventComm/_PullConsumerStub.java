/*
 * Client proxy for PullConsumer references. disconnect_pull_consumer either sends a remote request
 * or, when the servant is in the same process, calls it directly. Local calls are bracketed by
 * _servant_preinvoke and _servant_postinvoke. Normal or exceptional completion is reported to
 * servant objects that are ServantObjectExt.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public class _PullConsumerStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements PullConsumer 
{

    /**
     * Passed to _servant_preinvoke as the type a local servant is expected to implement.
     */
    public static final Class _opsClass = PullConsumerOperations.class;

    private static String[] __ids = { "IDL:omg.org/CosEventComm/PullConsumer:1.0"};


    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public void disconnect_pull_consumer()
    {
        // retried until the remote call completes or a local servant is obtained
        while (true)
        {
        if (!_is_local())
        {
            org.omg.CORBA.portable.InputStream _input = null;
try {
            // The true flag asks for a response, so _invoke waits for the remote call to finish.
            org.omg.CORBA.portable.OutputStream _output = _request("disconnect_pull_consumer",
                                                                   true);
            _input = _invoke(_output);
            return;
}
catch (org.omg.CORBA.portable.ApplicationException _ex)
{
    // The operation declares no user exceptions, so any user exception received is rethrown as
    // UNKNOWN carrying its repository id.
    String _id = _ex.getId();
    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
}
catch (org.omg.CORBA.NO_RESPONSE sysex)
{
// A NO_RESPONSE with this particular minor code counts as completion. Any other minor code is
// rethrown.
if (sysex.minor == 0x4f4d0063)
  {
   return;
  }
else throw sysex;
}
catch (org.omg.CORBA.portable.RemarshalException _ex)

{
}
finally
{
    // Runs on every exit. A RemarshalException falls through its empty handler, releases here, and
    // then loops to resend the request. _input is still null if no reply arrived.
    _releaseReply(_input);
}
        }
        else
{
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("disconnect_pull_consumer",
                                                                          _opsClass);
            // A null result means no local servant could be used this time, so the loop starts
            // over and may take the remote path.
            if (_so == null)
                continue;
            PullConsumerOperations _self;
try {
                _self = (PullConsumerOperations) _so.servant;
}
catch (ClassCastException cce)
{
    // servant does not implement the operations interface; dispatch through its invoke handler
    org.omg.CORBA.portable.InputStream _input = null;
try {
    // The invoke handler needs an input stream even though the operation has no arguments, so an
    // empty one is made from a fresh output stream.
    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
    com.inprise.vbroker.orb.VBResponseHandler _handler = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(
            _orb().create_output_stream(), _orb().create_output_stream());
    _input = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
            ._invoke("disconnect_pull_consumer", _output.create_input_stream(), _handler)
            .create_input_stream();
    // Completion is reported only after the reply stream has been produced without an exception.
    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
        ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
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
 // Postinvoke runs whether the call returned or threw, balancing the earlier preinvoke.
 _servant_postinvoke(_so);
 _releaseReply(_input);
}
    return;
}
try {
                // Direct call on the colocated servant, with no marshalling.
                _self.disconnect_pull_consumer();
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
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
 // Always paired with the successful _servant_preinvoke above, whatever the outcome of the call.
 _servant_postinvoke(_so);
}

            return;
        }
        }
    }


}
