/*
 * Client-side stub for the notification ProxySupplier interface: each operation either marshals a
 * request and sends it through the ORB delegate, or, when the target lives in the same process,
 * calls the servant directly. Every operation runs the same loop: while the object is not local it
 * writes arguments, invokes, and unmarshals the reply, retrying on RemarshalException; once local
 * it asks the ORB for a ServantObject and either casts its servant to ProxySupplierOperations or,
 * if that cast fails, feeds a marshalled request to the servant's InvokeHandler. Each local call
 * is bracketed by _servant_preinvoke and _servant_postinvoke, with ServantObjectExt completion
 * callbacks reporting success or the thrown exception. Operations not declared here are inherited
 * from _QoSAdminStub, while the filter operations are forwarded to a second stub that
 * _set_delegate builds on the same delegate, so _set_delegate must run before any filter call.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification._QoSAdminStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter._FilterAdminStub;

import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Java permits a single superclass, so FilterAdmin's operations are reached through the field
 * built in _set_delegate rather than inherited like the QoSAdmin ones.
 */
public class _ProxySupplierStub 
        extends _QoSAdminStub
        implements ProxySupplier
{

    /**
     * Returns the repository ids the ORB uses for type checks such as _is_a; the shared static
     * array itself is returned, so callers must not modify it.
     */
    public String[] _ids() { return ids; }

    /**
     * The most-derived interface comes first, followed by the QoSAdmin and FilterAdmin ids whose
     * operations this stub also serves; these strings must match what the server side uses, or
     * narrowing and _is_a checks fail.
     */
    private static String[] ids = { "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0" };

    /**
     * Sends required_qos and writes the server's answer into the available_qos holder instead of
     * returning it; UnsupportedQoS is the only user exception passed to the caller, and any other
     * user exception id becomes a CORBA UNKNOWN.
     */
    public void validate_event_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
        ServantObject _so;
        // The loop repeats until a request completes remotely or the ORB yields a local
        // ServantObject; RemarshalException and a null ServantObject both send control back here,
        // so the locality check is redone on every pass.
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    // The true flag marks the call as expecting a reply, which is what lets
                    // _invoke return the stream the out parameter is read from.
                    OutputStream _output = _request("validate_event_qos", true);
                    PropertySeqHelper.write(_output, required_qos);
                    _input = _invoke(_output);
                    // Reading the sequence fills the holder in place; the caller sees the result
                    // only through available_qos.value.
                    available_qos.value = NamedPropertyRangeSeqHelper.read(_input);
                    return;
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    // The repository id carried by the exception decides how to unmarshal it;
                    // UnsupportedQoS is rebuilt from the exception's own stream and rethrown as
                    // the checked exception this method declares.
                    if(_exception_id.equals(UnsupportedQoSHelper.id())) throw UnsupportedQoSHelper.read(_exception.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    // A NO_RESPONSE carrying exactly this minor code is treated as a finished call
                    // and the method returns with available_qos left as it was; any other minor
                    // code propagates to the caller.
                    if(_exception.minor == 1330446435) return ; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    // Runs on every exit, including the retry and exception paths, so the reply is
                    // handed back to the ORB even when _input is still null because _invoke never
                    // returned.
                    _releaseReply(_input);
                }
                // Reached only after RemarshalException, since every other path in the try either
                // returned or threw.
                continue;
            }
            // _opsClass tells the ORB which operations interface the local servant is expected to
            // implement; a null result means no local dispatch is possible on this pass and the
            // loop starts over.
            _so = _servant_preinvoke("validate_event_qos", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            // A servant implementing ProxySupplierOperations is called directly with the caller's
            // objects; any other servant raises the ClassCastException below, which selects
            // marshalled local dispatch.
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                // The request body is built in an ORB output stream and handed to the servant as
                // an input stream, the same form a remote request would arrive in.
                OutputStream _output = _orb().create_output_stream();
                // The servant writes its reply through this response handler, built on two fresh
                // ORB streams; its exception flag is checked below to tell an exception reply from
                // a normal one.
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                PropertySeqHelper.write(_output, required_qos);
                // The servant's InvokeHandler returns the stream holding its reply, which replaces
                // _output so both the result and any exception are read from it.
                _output = ((InvokeHandler) _so.servant)._invoke("validate_event_qos", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                if(_vbhndr.get_exflag()) {
                    // An exception reply starts with its repository id string, which is read here
                    // to pick the exception type.
                    String sysEx = _input.read_string();
                    // A second input stream is created from the reply so the helper reads from the
                    // start, id included, because _input has already consumed the id string.
                    if(sysEx.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) throw UnsupportedQoSHelper.read(_output.create_input_stream());
                }
                available_qos.value = NamedPropertyRangeSeqHelper.read(_input);
                // Completion is reported only after the out value is unmarshalled, so an
                // unmarshalling failure is reported through exceptionalCompletion instead.
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            }
            catch(RuntimeException _exception) {
                // ServantObjectExt lets the ORB learn how the local call ended; a plain
                // ServantObject gets no notification, and the exception is rethrown unchanged
                // either way.
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(UnsupportedQoS _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                // Postinvoke pairs with the successful _servant_preinvoke on every exit from the
                // marshalled path, and the reply stream is released after it.
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
            // Returning here keeps control from falling through to the direct servant call below,
            // whose _servant variable was never assigned on this path.
            return ;
        }
        try {
            // Direct call: the servant fills available_qos itself, with no marshalling in between.
            _servant.validate_event_qos(required_qos, available_qos);
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(UnsupportedQoS _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            // Runs after a normal return or any rethrown exception, closing the bracket opened by
            // _servant_preinvoke.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Sends the mode enum and returns the servant's event type sequence; this operation declares
     * no user exceptions, so any ApplicationException becomes UNKNOWN.
     */
    public EventType[] obtain_offered_types(ObtainInfoMode mode) {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    OutputStream _output = _request("obtain_offered_types", true);
                    // ObtainInfoModeHelper writes the enum in the encoding the server's skeleton
                    // reads back; the same helper is used for marshalled local dispatch below.
                    ObtainInfoModeHelper.write(_output, mode);
                    _input = _invoke(_output);
                    return EventTypeSeqHelper.read(_input);
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    // Unlike the void operations, the special NO_RESPONSE case here yields a null
                    // array, so callers must handle null as well as an empty sequence.
                    if(_exception.minor == 1330446435) return null; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("obtain_offered_types", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                ObtainInfoModeHelper.write(_output, mode);
                // The servant's InvokeHandler unmarshals mode from this stream exactly as it would
                // from a network request, then writes the reply through the response handler.
                _output = ((InvokeHandler) _so.servant)._invoke("obtain_offered_types", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                // The result is unmarshalled before normalCompletion, so a read failure is
                // reported to the ORB as an exceptional completion.
                EventType[] _ret = EventTypeSeqHelper.read(_input);
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
                return _ret;
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                // Both returns sit inside the try, so this cleanup runs after the result is
                // already computed but before it reaches the caller.
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
        }
        try {
            // The servant's array reaches the caller as returned, without any marshalling step.
            EventType[] _ret = _servant.obtain_offered_types(mode);
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            return _ret;
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Reads the lifetime_filter attribute, which the CORBA mapping exposes as the operation
     * _get_lifetime_filter; the reply is an object reference unmarshalled by MappingFilterHelper,
     * and the special NO_RESPONSE case yields null.
     */
    public MappingFilter lifetime_filter() {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    // Attribute reads must carry the _get_ prefix, because the server dispatches
                    // on this exact operation string.
                    OutputStream _output = _request("_get_lifetime_filter", true);
                    _input = _invoke(_output);
                    return MappingFilterHelper.read(_input);
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return null; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_get_lifetime_filter", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // No arguments are written for an attribute read, so the servant receives an empty
                // request stream.
                _output = ((InvokeHandler) _so.servant)._invoke("_get_lifetime_filter", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                MappingFilter _ret = MappingFilterHelper.read(_input);
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
                return _ret;
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
        }
        try {
            MappingFilter _ret = _servant.lifetime_filter();
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            return _ret;
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Writes the new filter reference as the _set_lifetime_filter operation; the reply carries no
     * value, so success is simply the absence of an exception.
     */
    public void lifetime_filter(MappingFilter arg) {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    OutputStream _output = _request("_set_lifetime_filter", true);
                    MappingFilterHelper.write(_output, arg);
                    // The returned reply stream is kept only so the finally block can release it;
                    // nothing is read from it.
                    _input = _invoke(_output);
                    return ;
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return ; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_set_lifetime_filter", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                MappingFilterHelper.write(_output, arg);
                _output = ((InvokeHandler) _so.servant)._invoke("_set_lifetime_filter", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                // Nothing is unmarshalled from the reply, so completion is reported as soon as the
                // servant's InvokeHandler returns.
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
            return ;
        }
        try {
            // On the direct path the servant receives the caller's own reference rather than one
            // rebuilt from a stream.
            _servant.lifetime_filter(arg);
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Same flow as the lifetime_filter getter but for the priority_filter attribute; a
     * MappingFilter reference comes back, or null in the special NO_RESPONSE case.
     */
    public MappingFilter priority_filter() {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    // Getter and setter share an attribute name and differ only in the _get_ or
                    // _set_ prefix, which is how the server tells them apart.
                    OutputStream _output = _request("_get_priority_filter", true);
                    _input = _invoke(_output);
                    return MappingFilterHelper.read(_input);
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return null; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_get_priority_filter", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                _output = ((InvokeHandler) _so.servant)._invoke("_get_priority_filter", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                MappingFilter _ret = MappingFilterHelper.read(_input);
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
                return _ret;
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
        }
        try {
            MappingFilter _ret = _servant.priority_filter();
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            return _ret;
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Mirror of the lifetime_filter setter for _set_priority_filter; the filter is marshalled by
     * reference through MappingFilterHelper on both the remote and the marshalled local path.
     */
    public void priority_filter(MappingFilter arg) {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    OutputStream _output = _request("_set_priority_filter", true);
                    MappingFilterHelper.write(_output, arg);
                    _input = _invoke(_output);
                    return ;
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return ; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_set_priority_filter", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                MappingFilterHelper.write(_output, arg);
                _output = ((InvokeHandler) _so.servant)._invoke("_set_priority_filter", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
            return ;
        }
        try {
            // The direct call hands arg straight to the servant, so a null arg reaches it
            // unchanged instead of being rejected by marshalling.
            _servant.priority_filter(arg);
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Reads the MyAdmin attribute as _get_MyAdmin and unmarshals a ConsumerAdmin reference with
     * ConsumerAdminHelper; this stub has only a getter for it, so the attribute cannot be set
     * through this class.
     */
    public ConsumerAdmin MyAdmin() {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    OutputStream _output = _request("_get_MyAdmin", true);
                    _input = _invoke(_output);
                    // ConsumerAdminHelper rebuilds the reference from the reply, so the caller
                    // gets a proxy for the admin object, not the admin's state.
                    return ConsumerAdminHelper.read(_input);
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return null; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_get_MyAdmin", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                _output = ((InvokeHandler) _so.servant)._invoke("_get_MyAdmin", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                ConsumerAdmin _ret = ConsumerAdminHelper.read(_input);
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
                return _ret;
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
        }
        try {
            ConsumerAdmin _ret = _servant.MyAdmin();
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            return _ret;
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Reads the MyType attribute as _get_MyType; ProxyTypeHelper unmarshals the enum value, and
     * the special NO_RESPONSE case returns null rather than any ProxyType constant.
     */
    public ProxyType MyType() {
        ServantObject _so;
        while(true) {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    OutputStream _output = _request("_get_MyType", true);
                    _input = _invoke(_output);
                    return ProxyTypeHelper.read(_input);
                }
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
                }
                catch(NO_RESPONSE _exception) {
                    if(_exception.minor == 1330446435) return null; else throw _exception;
                }
                catch(RemarshalException _rx) {
                    // retry the request
                }
                finally {
                    _releaseReply(_input);
                }
                continue;
            }
            _so = _servant_preinvoke("_get_MyType", _opsClass);
            if(_so != null) break;
        }
        ProxySupplierOperations _servant;
        try {
            _servant = (ProxySupplierOperations) _so.servant;
        }
        catch(ClassCastException _cce) {
            // servant only accepts marshalled requests
            InputStream _input = null;
            try {
                OutputStream _output = _orb().create_output_stream();
                VBResponseHandler _vbhndr = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                _output = ((InvokeHandler) _so.servant)._invoke("_get_MyType", _output.create_input_stream(), _vbhndr);
                _input = _output.create_input_stream();
                // The enum is read from the servant's reply stream with the same helper the remote
                // path uses, so both paths produce the same ProxyType constant.
                ProxyType _ret = ProxyTypeHelper.read(_input);
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
                return _ret;
            }
            catch(RuntimeException _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            catch(Error _exception) {
                if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
                throw _exception;
            }
            finally {
                _servant_postinvoke(_so);
                _releaseReply(_input);
            }
        }
        try {
            ProxyType _ret = _servant.MyType();
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            return _ret;
        }
        catch(RuntimeException _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        catch(Error _exception) {
            if(_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(_exception);
            throw _exception;
        }
        finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * FilterAdmin stub that receives every filter call; it is null until _set_delegate runs, so
     * calling add_filter or the other forwarders before that throws NullPointerException.
     */
    public FilterAdmin __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin;

    /**
     * Binds this stub and the embedded FilterAdmin stub to the same delegate, so filter calls
     * reach the same target as every other operation; each call replaces the FilterAdmin stub with
     * a new one.
     */
    public void _set_delegate(Delegate del) {
        super._set_delegate(del);
        // The superclass delegate is set first, then the new FilterAdmin stub receives the
        // identical delegate object through ObjectImpl.
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin = new _FilterAdminStub();
        ((ObjectImpl) __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin)._set_delegate(del);
    }

    /**
     * Returns the int identifier produced by the embedded FilterAdmin stub; this class adds no
     * handling of its own.
     */
    public int add_filter(Filter filter) {

        return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.add_filter(filter);
    }
    /**
     * FilterNotFound raised by the embedded stub propagates unchanged to the caller.
     */
    public void remove_filter(int filter) throws FilterNotFound {

        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_filter(filter);
    }
    /**
     * Looks up a filter by the int identifier from add_filter; FilterNotFound passes through
     * unchanged.
     */
    public Filter get_filter(int filter) throws FilterNotFound {

        return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_filter(filter);
    }
    /**
     * Returns the identifier array exactly as the FilterAdmin stub produced it.
     */
    public int[] get_all_filters() {

        return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_all_filters();
    }
    /**
     * These forwarded calls use the FilterAdmin stub's own dispatch, not this class's
     * local-servant loop or its _opsClass.
     */
    public void remove_all_filters() {

        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_all_filters();
    }

    /**
     * Passed to every _servant_preinvoke call above as the expected operations interface; a
     * servant that is returned but does not implement it is driven through its InvokeHandler
     * instead.
     */
    public final static Class _opsClass = ProxySupplierOperations.class;

}
