/*
 * Client-side proxy for a notification-channel supplier admin object. Each operation it implements
 * itself either sends a request through the ORB and unmarshals the reply, or, when the target
 * servant lives in this process, gets the servant from `_servant_preinvoke` and calls it directly.
 * Attribute reads (`MyOperator`, `MyChannel`, `MyID`, `push_consumers`, `pull_consumers`) go out
 * under `_get_`-prefixed operation names. The publishing, filter-administration and plain
 * event-channel operations are forwarded to three helper stubs. `_set_delegate` creates those
 * helper stubs and binds them to this stub's delegate, so it must run before any forwarded call.
 * `_ids` reports the repository ids held in `__ids`.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification._QoSAdminStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter._FilterAdminStub;

import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.IntHolder;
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

public class _SupplierAdminStub extends _QoSAdminStub
    implements SupplierAdmin
{

    /**
     * Helper stub that receives `offer_change`; null until `_set_delegate` runs, so a forwarded
     * call made earlier throws NullPointerException.
     */
    public NotifyPublish __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish;
    /**
     * Helper stub that receives the five filter operations; `_set_delegate` replaces it and binds
     * it to the same delegate as this stub, so filter calls reach the same object reference.
     */
    public FilterAdmin __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin;
    /**
     * Helper stub typed by the plain event-channel `SupplierAdmin` interface; it answers
     * `obtain_push_consumer` and `obtain_pull_consumer`, which return that module's proxy types
     * rather than the notification ones.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventChannelAdmin_SupplierAdmin;

    /**
     * Creates an unbound stub; nothing can be invoked until a delegate is supplied through
     * `_set_delegate`, which also builds the three helper stubs.
     */
    public _SupplierAdminStub()
    {
    }

    /**
     * Returns the static `__ids` array itself, not a copy, so a caller that writes into the result
     * changes the ids reported by every instance of this class.
     */
    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Reads the `MyOperator` attribute, choosing one of three routes on each attempt: a marshalled
     * remote request, a direct Java call on a local servant, or a skeleton-style `_invoke` on a
     * local servant that is not an operations object. The loop below repeats only for a remarshal
     * on the remote route or for a null servant on the local route.
     */
    public InterFilterGroupOperator MyOperator()
    {
        ServantObject servantobject;
        // The loop ends only by returning, throwing, or breaking out with a non-null servant, so
        // `servantobject` is always assigned when execution passes the loop.
        while(true)
        {
            // Locality is checked again on every pass, so a call that had to be resent may switch
            // from the remote route to the local one or back.
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    // Opens a request for the attribute getter; the second argument `true` asks
                    // for a response, which `_invoke` then waits for.
                    org.omg.CORBA.portable.OutputStream outputstream = _request("_get_MyOperator", true);
                    // Sends the request and returns the reply stream; a user exception arrives as
                    // ApplicationException and a request that must be resent arrives as
                    // RemarshalException.
                    inputstream = _invoke(outputstream);
                    // The reply body is just the marshalled enum value, so the helper read is the
                    // whole result.
                    InterFilterGroupOperator interfiltergroupoperator = InterFilterGroupOperatorHelper.read(inputstream);
                    return interfiltergroupoperator;
                }
                catch(ApplicationException applicationexception)
                {
                    // The attribute declares no user exceptions, so any id reported here is
                    // wrapped in a CORBA UNKNOWN whose message carries the id for diagnosis.
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    // A NO_RESPONSE with exactly this minor code makes the getter return null
                    // instead of failing; a NO_RESPONSE with any other minor code is rethrown
                    // unchanged.
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    // Runs on every exit from the try, including the normal return, so the reply
                    // buffer is handed back whether the value was read, an exception was mapped,
                    // or the call is about to be retried.
                    _releaseReply(inputstream);
                }
                // Only reached after a RemarshalException; control goes back to the top of the
                // loop and the locality check.
                continue;
            }
            Object placeholder = null;
            // Asks the ORB for the in-process servant, passing `_opsClass` as the expected
            // operations type; a null result sends the loop round again instead of dispatching.
            servantobject = _servant_preinvoke("_get_MyOperator", _opsClass);
            if(servantobject != null)
                break;
        }
        // Holds the servant seen as a direct operations object when the cast below succeeds;
        // otherwise the ClassCastException route handles the call.
        SupplierAdminOperations supplieradminoperations;
        try
        {
            // If the servant does not implement `SupplierAdminOperations`, the cast throws and the
            // call is dispatched through the servant's `InvokeHandler` instead.
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream = null;
            try
            {
                // The getter takes no arguments, so this request stream stays empty and is only
                // turned into an input stream for `_invoke`.
                org.omg.CORBA.portable.OutputStream outputstream = _orb().create_output_stream();
                // The response handler is given two fresh output streams in which the servant's
                // skeleton writes its reply.
                VBResponseHandler vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Dispatches by operation name as a skeleton would, then turns the returned reply
                // stream into an input stream to unmarshal the result.
                inputstream = ((InvokeHandler)servantobject.servant)._invoke("_get_MyOperator", outputstream.create_input_stream(), vbresponsehandler).create_input_stream();
                InterFilterGroupOperator interfiltergroupoperator = InterFilterGroupOperatorHelper.read(inputstream);
                // Only a `ServantObjectExt` is told how the local call ended; a plain
                // ServantObject gets no completion notice.
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return interfiltergroupoperator;
            }
            catch(RuntimeException runtimeexception)
            {
                // The servant wrapper is told about the failure before the exception is rethrown
                // unchanged, so local and remote callers see the same exception type.
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                // Pairs with the successful `_servant_preinvoke` above; it sits in `finally` so
                // the servant is released even when the call throws.
                _servant_postinvoke(servantobject);
                // Releases the locally produced reply stream on the same exit paths as the remote
                // route does.
                _releaseReply(inputstream);
            }
        }
        try
        {
            // Direct Java call on the local servant, with no marshalling of arguments or results.
            InterFilterGroupOperator interfiltergroupoperator = supplieradminoperations.MyOperator();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return interfiltergroupoperator;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            // Releases the servant obtained by `_servant_preinvoke`, on both normal and
            // exceptional exit from the direct call.
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Reads the `MyChannel` attribute through the same remote, direct or `InvokeHandler` routes as
     * `MyOperator`; only the operation name and the unmarshalling helper differ.
     */
    public EventChannel MyChannel()
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    // Attribute reads use the `_get_` prefix on the attribute name as the
                    // operation name, here `_get_MyChannel`.
                    org.omg.CORBA.portable.OutputStream outputstream = _request("_get_MyChannel", true);
                    inputstream = _invoke(outputstream);
                    // The reply holds one object reference, unmarshalled into an `EventChannel`
                    // proxy by its helper.
                    EventChannel eventchannel = EventChannelHelper.read(inputstream);
                    return eventchannel;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    // For this one NO_RESPONSE minor code the caller receives a null channel
                    // reference rather than an exception.
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            // A null servant here, as opposed to a ClassCastException below, makes the loop try
            // again.
            servantobject = _servant_preinvoke("_get_MyChannel", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream outputstream = _orb().create_output_stream();
                VBResponseHandler vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The empty argument stream and fresh response handler follow the same
                // skeleton-style dispatch as `MyOperator`, naming `_get_MyChannel`.
                inputstream = ((InvokeHandler)servantobject.servant)._invoke("_get_MyChannel", outputstream.create_input_stream(), vbresponsehandler).create_input_stream();
                EventChannel eventchannel = EventChannelHelper.read(inputstream);
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return eventchannel;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream);
            }
        }
        try
        {
            // Returns whatever reference the local servant's `MyChannel` produces, without copying
            // or narrowing.
            EventChannel eventchannel = supplieradminoperations.MyChannel();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return eventchannel;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Reads the numeric `MyID` attribute through the same three routes; the result is a 32-bit
     * value taken from the reply as an IDL long.
     */
    public int MyID()
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("_get_MyID", true);
                    inputstream = _invoke(outputstream);
                    // `read_long` reads a 32-bit IDL long, which maps to a Java `int`, so the
                    // whole range of `int` can be returned.
                    int i = inputstream.read_long();
                    return i;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // For this one NO_RESPONSE minor code the method returns 0, so a 0 result
                        // can come either from the object or from this case.
                        return 0;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            // Uses the same `_get_MyID` name for local dispatch as for the remote request.
            servantobject = _servant_preinvoke("_get_MyID", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream outputstream = _orb().create_output_stream();
                VBResponseHandler vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The reply from the skeleton holds only the long value, read on the next line.
                inputstream = ((InvokeHandler)servantobject.servant)._invoke("_get_MyID", outputstream.create_input_stream(), vbresponsehandler).create_input_stream();
                int i = inputstream.read_long();
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return i;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream);
            }
        }
        try
        {
            // The direct call returns the servant's value as is; `normalCompletion` is only called
            // after the value is in hand.
            int i = supplieradminoperations.MyID();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return i;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Asks the admin for a new proxy consumer of the given client type; the proxy's numeric id
     * comes back through the `intholder` out parameter and the reference as the return value.
     * AdminLimitExceeded is the one user exception that is passed on to the caller as itself on
     * the remote and direct routes.
     */
    public ProxyConsumer obtain_notification_push_consumer(ClientType clienttype, IntHolder intholder)
        throws AdminLimitExceeded
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("obtain_notification_push_consumer", true);
                    // `clienttype` is the only in argument, marshalled before the request is sent.
                    ClientTypeHelper.write(outputstream, clienttype);
                    inputstream = _invoke(outputstream);
                    // CORBA replies carry the return value before the out parameters, so the proxy
                    // reference must be read before the id.
                    ProxyConsumer proxyconsumer = ProxyConsumerHelper.read(inputstream);
                    // Fills the caller's holder with the id read from the reply; on the exception
                    // and NO_RESPONSE paths the holder is not written.
                    intholder.value = inputstream.read_long();
                    return proxyconsumer;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    // The reply's exception id is compared with the helper's repository id; a
                    // match is unmarshalled from the exception stream and thrown as the checked
                    // AdminLimitExceeded.
                    if(id.equals(AdminLimitExceededHelper.id()))
                        throw AdminLimitExceededHelper.read(applicationexception.getInputStream());
                    // Any other user-exception id is not declared by this operation and becomes an
                    // UNKNOWN carrying that id.
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // For this NO_RESPONSE minor code the method returns a null proxy and
                        // leaves `intholder` untouched.
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            // Local dispatch uses the plain operation name, since this is an operation and not an
            // attribute.
            servantobject = _servant_preinvoke("obtain_notification_push_consumer", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream1 = null;
            VBResponseHandler vbresponsehandler;
            ProxyConsumer proxyconsumer1;
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The argument is written into a local buffer that is turned into an input stream
                // for the servant's `_invoke`.
                ClientTypeHelper.write(outputstream1, clienttype);
                // Keeps the returned reply stream in `outputstream3` so it can be read twice: once
                // for the exception id and, if needed, again from the start for the whole
                // exception.
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("obtain_notification_push_consumer", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream1 = outputstream3.create_input_stream();
                // `get_exflag` reports that the servant raised a user exception, in which case the
                // reply begins with the exception's repository id string.
                if(vbresponsehandler.get_exflag())
                {
                    String repositoryId = inputstream1.read_string();
                    // On a match the exception is read from a new input stream positioned at the
                    // start of the reply, because `inputstream1` has already consumed the id.
                    if(repositoryId.equals("IDL:omg.org/CosNotifyChannelAdmin/AdminLimitExceeded:1.0"))
                        throw AdminLimitExceededHelper.read(outputstream3.create_input_stream());
                }
                // Same order as the remote route: proxy reference first, then the out parameter.
                proxyconsumer1 = ProxyConsumerHelper.read(inputstream1);
                intholder.value = inputstream1.read_long();
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return proxyconsumer1;
            }
            catch(AdminLimitExceeded adminlimitexceeded)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(adminlimitexceeded);
                throw adminlimitexceeded;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream1);
            }
        }
        try
        {
            // The local servant fills `intholder` itself through the shared holder object, so no
            // unmarshalling step is needed.
            ProxyConsumer proxyconsumer = supplieradminoperations.obtain_notification_push_consumer(clienttype, intholder);
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return proxyconsumer;
        }
        catch(AdminLimitExceeded adminlimitexceeded1)
        {
            // Reports the servant's own AdminLimitExceeded to the wrapper and rethrows it to the
            // caller unchanged.
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(adminlimitexceeded1);
            throw adminlimitexceeded1;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Same protocol as `obtain_notification_push_consumer` under the operation name
     * `obtain_notification_pull_consumer`: client type in, proxy reference returned, proxy id
     * through `intholder`, and AdminLimitExceeded passed on.
     */
    public ProxyConsumer obtain_notification_pull_consumer(ClientType clienttype, IntHolder intholder)
        throws AdminLimitExceeded
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("obtain_notification_pull_consumer", true);
                    ClientTypeHelper.write(outputstream, clienttype);
                    inputstream = _invoke(outputstream);
                    // Reads the return value before the out parameter, matching the marshalling
                    // order of the reply.
                    ProxyConsumer proxyconsumer = ProxyConsumerHelper.read(inputstream);
                    intholder.value = inputstream.read_long();
                    return proxyconsumer;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    // Only AdminLimitExceeded is unmarshalled into its own type; other ids turn
                    // into UNKNOWN on the next line.
                    if(id.equals(AdminLimitExceededHelper.id()))
                        throw AdminLimitExceededHelper.read(applicationexception.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            servantobject = _servant_preinvoke("obtain_notification_pull_consumer", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream1 = null;
            VBResponseHandler vbresponsehandler;
            ProxyConsumer proxyconsumer1;
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                ClientTypeHelper.write(outputstream1, clienttype);
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("obtain_notification_pull_consumer", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream1 = outputstream3.create_input_stream();
                // A set exception flag means the reply starts with a repository id rather than the
                // proxy reference.
                if(vbresponsehandler.get_exflag())
                {
                    String repositoryId = inputstream1.read_string();
                    // Rereads the reply from its start so the helper sees the complete exception,
                    // including the id already consumed above.
                    if(repositoryId.equals("IDL:omg.org/CosNotifyChannelAdmin/AdminLimitExceeded:1.0"))
                        throw AdminLimitExceededHelper.read(outputstream3.create_input_stream());
                }
                proxyconsumer1 = ProxyConsumerHelper.read(inputstream1);
                intholder.value = inputstream1.read_long();
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return proxyconsumer1;
            }
            catch(AdminLimitExceeded adminlimitexceeded)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(adminlimitexceeded);
                throw adminlimitexceeded;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream1);
            }
        }
        try
        {
            // Direct call; the servant writes the proxy id into the caller's `intholder`.
            ProxyConsumer proxyconsumer = supplieradminoperations.obtain_notification_pull_consumer(clienttype, intholder);
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return proxyconsumer;
        }
        catch(AdminLimitExceeded adminlimitexceeded1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(adminlimitexceeded1);
            throw adminlimitexceeded1;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Looks up an existing proxy consumer by its numeric id, which is sent as an IDL long; an
     * unknown id is reported through ProxyNotFound on the remote and direct routes.
     */
    public ProxyConsumer get_proxy_consumer(int i)
        throws ProxyNotFound
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("get_proxy_consumer", true);
                    // The id is the only argument, written as a 32-bit long.
                    outputstream.write_long(i);
                    inputstream = _invoke(outputstream);
                    ProxyConsumer proxyconsumer = ProxyConsumerHelper.read(inputstream);
                    return proxyconsumer;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    // ProxyNotFound is the only declared user exception, recognised by its
                    // helper's repository id.
                    if(id.equals(ProxyNotFoundHelper.id()))
                        throw ProxyNotFoundHelper.read(applicationexception.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // For this NO_RESPONSE minor code the lookup returns null.
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            servantobject = _servant_preinvoke("get_proxy_consumer", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream1 = null;
            VBResponseHandler vbresponsehandler;
            ProxyConsumer proxyconsumer1;
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The same id is marshalled into a local buffer for the skeleton-style dispatch.
                outputstream1.write_long(i);
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("get_proxy_consumer", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream1 = outputstream3.create_input_stream();
                if(vbresponsehandler.get_exflag())
                {
                    String repositoryId = inputstream1.read_string();
                    // A matching id is reread from the reply's start and thrown as ProxyNotFound,
                    // which the catch below reports to the wrapper.
                    if(repositoryId.equals("IDL:omg.org/CosNotifyChannelAdmin/ProxyNotFound:1.0"))
                        throw ProxyNotFoundHelper.read(outputstream3.create_input_stream());
                }
                proxyconsumer1 = ProxyConsumerHelper.read(inputstream1);
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return proxyconsumer1;
            }
            catch(ProxyNotFound proxynotfound)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(proxynotfound);
                throw proxynotfound;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream1);
            }
        }
        try
        {
            // The direct call can throw ProxyNotFound itself; the catch below reports it to the
            // servant wrapper before rethrowing.
            ProxyConsumer proxyconsumer = supplieradminoperations.get_proxy_consumer(i);
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return proxyconsumer;
        }
        catch(ProxyNotFound proxynotfound1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(proxynotfound1);
            throw proxynotfound1;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Reads the `push_consumers` attribute, the ids of the push-style proxy consumers, as an `int`
     * array through the same three routes.
     */
    public int[] push_consumers()
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("_get_push_consumers", true);
                    inputstream = _invoke(outputstream);
                    // The sequence helper reads the length followed by that many longs into a new
                    // `int` array.
                    int proxyIds[] = ProxyIDSeqHelper.read(inputstream);
                    return proxyIds;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // For this NO_RESPONSE minor code the caller receives null, not an empty
                        // array, so callers have to allow for both.
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            servantobject = _servant_preinvoke("_get_push_consumers", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream2 = null;
            VBResponseHandler vbresponsehandler;
            int proxyIds[];
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The `_get_push_consumers` dispatch takes an empty argument stream, since
                // attribute reads carry no arguments.
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("_get_push_consumers", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream2 = outputstream3.create_input_stream();
                proxyIds = ProxyIDSeqHelper.read(inputstream2);
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return proxyIds;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream2);
            }
        }
        try
        {
            // The direct call returns the servant's array reference as is.
            int proxyIds[] = supplieradminoperations.push_consumers();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return proxyIds;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Reads the `pull_consumers` attribute the same way as `push_consumers`, returning the ids as
     * an `int` array.
     */
    public int[] pull_consumers()
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("_get_pull_consumers", true);
                    inputstream = _invoke(outputstream);
                    // Unmarshals the id sequence; an empty sequence gives a zero-length array.
                    int proxyIds[] = ProxyIDSeqHelper.read(inputstream);
                    return proxyIds;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // This NO_RESPONSE minor code yields null rather than an empty id list.
                        return null;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            servantobject = _servant_preinvoke("_get_pull_consumers", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream2 = null;
            VBResponseHandler vbresponsehandler;
            int proxyIds[];
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Dispatches `_get_pull_consumers` to the skeleton with no arguments.
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("_get_pull_consumers", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream2 = outputstream3.create_input_stream();
                proxyIds = ProxyIDSeqHelper.read(inputstream2);
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
                return proxyIds;
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream2);
            }
        }
        try
        {
            // The direct call hands back the servant's own array.
            int proxyIds[] = supplieradminoperations.pull_consumers();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
            return proxyIds;
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Asks the admin object to destroy itself; it sends no arguments and reads no result, and any
     * user exception is reported as UNKNOWN.
     */
    public void destroy()
    {
        ServantObject servantobject;
        while(true)
        {
            if(!_is_local())
            {
                Object placeholder = null;
                InputStream inputstream = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream outputstream = _request("destroy", true);
                    // The reply has no body; the stream is kept only so the `finally` block can
                    // release it.
                    inputstream = _invoke(outputstream);
                    return;
                }
                catch(ApplicationException applicationexception)
                {
                    String id = applicationexception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(NO_RESPONSE no_response1)
                {
                    if(no_response1.minor == 0x4f4d0063)
                    {
                        // For this NO_RESPONSE minor code `destroy` returns quietly, just as after
                        // a normal reply.
                        return;
                    }
                    else
                    {
                        throw no_response1;
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request is sent again
                }
                finally
                {
                    _releaseReply(inputstream);
                }
                continue;
            }
            Object placeholder = null;
            servantobject = _servant_preinvoke("destroy", _opsClass);
            if(servantobject != null)
                break;
        }
        SupplierAdminOperations supplieradminoperations;
        try
        {
            supplieradminoperations = (SupplierAdminOperations)servantobject.servant;
        }
        catch(ClassCastException classcastexception)
        {
            Object placeholder = null;
            InputStream inputstream4 = null;
            VBResponseHandler vbresponsehandler;
            org.omg.CORBA.portable.OutputStream outputstream1;
            org.omg.CORBA.portable.OutputStream outputstream3;
            try
            {
                outputstream1 = _orb().create_output_stream();
                vbresponsehandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The reply stream from the skeleton is turned into an input stream only so it can
                // be released; nothing is read from it.
                outputstream3 = ((InvokeHandler)servantobject.servant)._invoke("destroy", outputstream1.create_input_stream(), vbresponsehandler);
                inputstream4 = outputstream3.create_input_stream();
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).normalCompletion();
            }
            catch(RuntimeException runtimeexception)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception);
                throw runtimeexception;
            }
            catch(Error error)
            {
                if(servantobject instanceof ServantObjectExt)
                    ((ServantObjectExt)servantobject).exceptionalCompletion(error);
                throw error;
            }
            finally
            {
                _servant_postinvoke(servantobject);
                _releaseReply(inputstream4);
            }
            // Returns after the skeleton route so execution does not fall through into the
            // direct-call block below.
            return;
        }
        try
        {
            // Direct local call; the servant wrapper is told of normal completion only if
            // `destroy` returns without throwing.
            supplieradminoperations.destroy();
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).normalCompletion();
        }
        catch(RuntimeException runtimeexception1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(runtimeexception1);
            throw runtimeexception1;
        }
        catch(Error error1)
        {
            if(servantobject instanceof ServantObjectExt)
                ((ServantObjectExt)servantobject).exceptionalCompletion(error1);
            throw error1;
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Forwarded to the publishing helper stub, which shares this stub's delegate, so the change
     * reaches the same object; InvalidEventType comes from that stub unchanged.
     */
    public void offer_change(EventType added[], EventType removed[])
        throws InvalidEventType
    {
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish.offer_change(added, removed);
    }

    /**
     * Forwarded to the filter-admin helper stub; the returned number is the id under which the
     * filter was added, used later by `get_filter` and `remove_filter`.
     */
    public int add_filter(Filter filter)
    {
        int i = __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.add_filter(filter);
        return i;
    }

    /**
     * Forwarded removal by filter id; FilterNotFound is raised by the helper stub and passes
     * straight through.
     */
    public void remove_filter(int i)
        throws FilterNotFound
    {
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_filter(i);
    }

    /**
     * Forwarded lookup by filter id; FilterNotFound passes through as with `remove_filter`.
     */
    public Filter get_filter(int i)
        throws FilterNotFound
    {
        Filter filter = __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_filter(i);
        return filter;
    }

    /**
     * Forwarded listing of filter ids, returned exactly as the helper stub gives them.
     */
    public int[] get_all_filters()
    {
        int filterIds[] = __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_all_filters();
        return filterIds;
    }

    /**
     * Forwarded bulk removal of filters; no result or checked exception is involved.
     */
    public void remove_all_filters()
    {
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_all_filters();
    }

    /**
     * Forwarded to the plain event-channel helper stub, so the result is the event-channel
     * module's ProxyPushConsumer type, not one of the notification proxy types.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer obtain_push_consumer()
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer proxypushconsumer = __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventChannelAdmin_SupplierAdmin.obtain_push_consumer();
        return proxypushconsumer;
    }

    /**
     * Forwarded to the same event-channel helper stub; returns that module's ProxyPullConsumer
     * type.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer obtain_pull_consumer()
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer proxypullconsumer = __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventChannelAdmin_SupplierAdmin.obtain_pull_consumer();
        return proxypullconsumer;
    }

    /**
     * Binds this stub first through the superclass, then builds three new helper stubs and gives
     * each the same delegate, so forwarded calls reach the same object reference as this stub's
     * own calls. Each call replaces the previous helper stubs.
     */
    public void _set_delegate(Delegate delegate1)
    {
        super._set_delegate(delegate1);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish = new _NotifyPublishStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish)._set_delegate(delegate1);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin = new _FilterAdminStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin)._set_delegate(delegate1);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventChannelAdmin_SupplierAdmin = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin._SupplierAdminStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventChannelAdmin_SupplierAdmin)._set_delegate(delegate1);
    }

    /**
     * Expected operations type passed to `_servant_preinvoke`, so that local dispatch is requested
     * for a servant of the supplier-admin operations type.
     */
    public static final Class _opsClass = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdminOperations.class);
    /**
     * Five repository ids: this interface first, then the QoS admin, publishing, filter admin and
     * plain event-channel supplier admin interfaces, matching the supertypes whose operations the
     * stub serves or forwards.
     */
    private static String __ids[] = {
        "IDL:omg.org/CosNotifyChannelAdmin/SupplierAdmin:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", "IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0"
    };

}
