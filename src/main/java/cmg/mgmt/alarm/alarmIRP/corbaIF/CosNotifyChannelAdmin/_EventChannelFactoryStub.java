/*
 * Client-side proxy for an event channel factory: each method sends the call over the ORB when the
 * target is remote, or calls a collocated servant directly when it is local. Every method runs the
 * same loop, where a local target is tried through _servant_preinvoke and a remote one is
 * marshalled with _request, sent with _invoke and unmarshalled with generated helpers. A
 * collocated servant that does not implement EventChannelFactoryOperations is driven through its
 * InvokeHandler with in-memory streams instead. Each local path ends with _servant_postinvoke and
 * reports completion to ServantObjectExt servants.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public class _EventChannelFactoryStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactory {
    /**
     * Expected servant type handed to _servant_preinvoke; the later cast to
     * EventChannelFactoryOperations decides between a direct call and InvokeHandler dispatch.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations.class;
    /**
     * The single repository id this stub reports through _ids.
     */
    private static String[] __ids = { "IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0" };
    
    
    
    public String[] _ids() { return __ids; }
    
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel get_event_channel(int id) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound {
        org.omg.CORBA.portable.ServantObject _sobj;
        
        // Loops until a call completes: a remote RemarshalException restarts the attempt, and a
        // local preinvoke that yields no servant re-tests _is_local on the next pass.
        while (true) {
            if (_is_local()) {
                _sobj = _servant_preinvoke("get_event_channel", _opsClass);
                if (_sobj != null) break;
            } else {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    // true marks the request as expecting a reply, which _invoke returns as the
                    // stream read below.
                    org.omg.CORBA.portable.OutputStream _out = _request("get_event_channel", true);
                    
                    // The id travels as a CORBA long, matching the int parameter.
                    _out.write_long(id);
                    
                    in = _invoke(_out);
                    
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.read(in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    String _id = e.getId();
                    // Only the declared ChannelNotFound is rebuilt from the reply stream; any
                    // other user exception id is reported as UNKNOWN carrying that id.
                    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.id())) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.read(e.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                } catch (org.omg.CORBA.NO_RESPONSE _T_exception) {
                    // For this one minor code the method returns null instead of throwing, so
                    // callers must handle a null channel; other NO_RESPONSE codes are rethrown.
                    if (_T_exception.minor == 1330446435)
                        return null; 
                    else
                        throw _T_exception;
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // The ORB asked for the request to be marshalled again, so the loop restarts,
                    // possibly taking the local path this time.
                    continue;
                } finally {
                    // Runs on every exit from the remote attempt, including return and continue,
                    // so the reply stream is handed back to the ORB.
                    _releaseReply(in);
                }
            }
        }
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations _self;
        try {
            // A servant of another Java type raises ClassCastException here, which selects the
            // stream-based dispatch below instead of a direct call.
            _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations) _sobj.servant;
        } catch (ClassCastException _cce) {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                org.omg.CORBA.portable.OutputStream _T_out = _orb().create_output_stream();
                // Two scratch output streams back the response handler, whose exception flag tells
                // a normal reply from a user-exception reply.
                com.inprise.vbroker.orb.VBResponseHandler _T_response = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                
                _T_out.write_long(id);
                // The argument stream is turned into an input stream, so the servant's skeleton
                // unmarshals it just as it would a network request.
                org.omg.CORBA.portable.OutputStream _T_result = ((org.omg.CORBA.portable.InvokeHandler)_sobj.servant)._invoke("get_event_channel", _T_out.create_input_stream(), _T_response);
                in = _T_result.create_input_stream();
                // On an exception reply the first string is the exception id; ChannelNotFound is
                // then read from a fresh stream starting at the reply's beginning, because in has
                // already consumed the id.
                if (_T_response.get_exflag() == true && in.read_string().equals("IDL:omg.org/CosNotifyChannelAdmin/ChannelNotFound:1.0")) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.read(_T_result.create_input_stream());
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _T_result2 = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.read(in);
                // Only ServantObjectExt servants are told of normal completion; other
                // ServantObject types get no callback.
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
                return _T_result2;
            } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (RuntimeException e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (Error e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } finally {
                // Postinvoke runs on success and failure alike, pairing the earlier
                // _servant_preinvoke.
                _servant_postinvoke(_sobj);
                _releaseReply(in);
            }
        }
        try {
            // Direct in-process call: the arguments are passed as Java values with no marshalling,
            // and exceptions go through the same completion reporting.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _result = _self.get_event_channel(id);
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
            return _result;
        } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (RuntimeException e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (Error e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } finally {
            // Pairs with the _servant_preinvoke that produced _sobj, whatever the outcome of the
            // direct call.
            _servant_postinvoke(_sobj);
        }
    }
    
    /**
     * Same remote, InvokeHandler and direct paths as get_event_channel, but with no arguments and
     * no declared user exceptions.
     */
    public int[] get_all_channels() {
        org.omg.CORBA.portable.ServantObject _sobj;
        
        while (true) {
            if (_is_local()) {
                _sobj = _servant_preinvoke("get_all_channels", _opsClass);
                if (_sobj != null) break;
            } else {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("get_all_channels", true);
                    
                    in = _invoke(_out);
                    
                    // ChannelIDSeqHelper reads the id sequence from the reply into an int array.
                    int[] _result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelIDSeqHelper.read(in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    String _id = e.getId();
                    // With no declared user exceptions, any ApplicationException id is reported as
                    // UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                } catch (org.omg.CORBA.NO_RESPONSE _T_exception) {
                    // A null array is returned for this minor code, which callers must tell apart
                    // from an empty channel list.
                    if (_T_exception.minor == 1330446435)
                        return null; 
                    else
                        throw _T_exception;
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(in);
                }
            }
        }
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations _self;
        try {
            _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations) _sobj.servant;
        } catch (ClassCastException _cce) {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                org.omg.CORBA.portable.OutputStream _T_out = _orb().create_output_stream();
                com.inprise.vbroker.orb.VBResponseHandler _T_response = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                
                // Nothing is written to _T_out, so the servant receives an empty argument stream.
                org.omg.CORBA.portable.OutputStream _T_result = ((org.omg.CORBA.portable.InvokeHandler)_sobj.servant)._invoke("get_all_channels", _T_out.create_input_stream(), _T_response);
                in = _T_result.create_input_stream();
                // No exception-flag check happens on this path, since the operation declares no
                // user exceptions.
                int[] _T_result2 = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelIDSeqHelper.read(in);
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
                return _T_result2;
            } catch (RuntimeException e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (Error e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_sobj);
                _releaseReply(in);
            }
        }
        // Direct call path, with the same completion reporting as get_event_channel but only
        // runtime failures to report.
        try {
            int[] _result = _self.get_all_channels();
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
            return _result;
        } catch (RuntimeException e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (Error e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } finally {
            _servant_postinvoke(_sobj);
        }
    }
    
    /**
     * Creates a channel; id is an out parameter that receives the new channel's id, read after the
     * returned reference.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel create_channel(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property initial_qos[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property initial_admin[], org.omg.CORBA.IntHolder id) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin {
        org.omg.CORBA.portable.ServantObject _sobj;
        
        while (true) {
            if (_is_local()) {
                _sobj = _servant_preinvoke("create_channel", _opsClass);
                if (_sobj != null) break;
            } else {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("create_channel", true);
                    
                    // initial_qos is marshalled before initial_admin, and the servant's skeleton
                    // must read them in this order.
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_out, initial_qos);
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_out, initial_admin);
                    
                    in = _invoke(_out);
                    
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _result = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.read(in);
                    // The reply holds the return value first and out parameters after it, so the
                    // reference must be read before id.value; for a reply carrying a channel
                    // reference and then 7, id.value becomes 7.
                    id.value = in.read_long();
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    String _id = e.getId();
                    // The two declared exceptions are matched by repository id in turn, with
                    // UnsupportedQoS tested first; an unrecognised id becomes UNKNOWN.
                    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.id())) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(e.getInputStream());
                    if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdminHelper.id())) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdminHelper.read(e.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                } catch (org.omg.CORBA.NO_RESPONSE _T_exception) {
                    // On this minor code null is returned and id.value keeps whatever value it
                    // held before the call.
                    if (_T_exception.minor == 1330446435)
                        return null; 
                    else
                        throw _T_exception;
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(in);
                }
            }
        }
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations _self;
        try {
            _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryOperations) _sobj.servant;
        } catch (ClassCastException _cce) {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                org.omg.CORBA.portable.OutputStream _T_out = _orb().create_output_stream();
                com.inprise.vbroker.orb.VBResponseHandler _T_response = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_T_out, initial_qos);
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper.write(_T_out, initial_admin);
                org.omg.CORBA.portable.OutputStream _T_result = ((org.omg.CORBA.portable.InvokeHandler)_sobj.servant)._invoke("create_channel", _T_out.create_input_stream(), _T_response);
                in = _T_result.create_input_stream();
                // With the exception flag set, the id string picks UnsupportedQoS or
                // UnsupportedAdmin, each read from a fresh stream that starts at the id again.
                if (_T_response.get_exflag() == true) {
                    String _T_result1 = in.read_string();
                    if (_T_result1.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper.read(_T_result.create_input_stream());
                    if (_T_result1.equals("IDL:omg.org/CosNotification/UnsupportedAdmin:1.0")) throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdminHelper.read(_T_result.create_input_stream());
                }
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _T_result2 = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelHelper.read(in);
                // Mirrors the remote path: the result is read first, then the out id.
                id.value = in.read_long();
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
                return _T_result2;
            } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (RuntimeException e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } catch (Error e) {
                if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_sobj);
                _releaseReply(in);
            }
        }
        try {
            // The servant fills id directly through the same IntHolder the caller passed in.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel _result = _self.create_channel(initial_qos, initial_admin, id);
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).normalCompletion();
            return _result;
        } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (RuntimeException e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } catch (Error e) {
            if (_sobj instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)_sobj).exceptionalCompletion(e);
            throw e;
        } finally {
            _servant_postinvoke(_sobj);
        }
    }
}
