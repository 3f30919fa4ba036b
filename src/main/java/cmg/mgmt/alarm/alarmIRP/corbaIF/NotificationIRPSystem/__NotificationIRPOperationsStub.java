/*
 * Client-side proxy for a notification subscription service. Each public method sends one named
 * operation either as a request and reply through the ORB or, when the target object is in the
 * same process, straight to the local servant. All nine operations share one shape: a loop takes
 * the remote path while _is_local() is false, and otherwise asks _servant_preinvoke for the
 * servant, looping again until one is returned. Remote calls write the in-arguments in declaration
 * order, then read the return value followed by the out-arguments into the caller's holders, and
 * turn reply exceptions into the declared user exceptions by repository id. Local calls either
 * call the servant's operations interface directly or, when the servant is only an InvokeHandler,
 * marshal through in-memory streams; both paths report completion to a ServantObjectExt and end
 * with _servant_postinvoke.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.VersionNumberSetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionIdSetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHolder;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Extends ObjectImpl, so _is_local, _request, _invoke, _releaseReply, _servant_preinvoke,
 * _servant_postinvoke and _orb are all forwarded to the delegate attached to this stub. The
 * methods below add only the argument marshalling and the exception mapping for each operation of
 * _NotificationIRPOperations.
 */
public class __NotificationIRPOperationsStub extends ObjectImpl implements _NotificationIRPOperations {

    /**
     * Expected servant type passed to every _servant_preinvoke call. The local path later casts
     * the returned servant to this same interface, and a servant that does not implement it is
     * handled by the InvokeHandler branch instead.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsOperations.class;
    /**
     * Repository id list returned by _ids(). It holds one entry, the id of the interface whose
     * operations this stub sends.
     */
    private static String[] __ids = {
        "IDL:3gppsa5.org/NotificationIRPSystem/NotificationIRPOperations:1.0"
    };

    /**
     * Leaves the ObjectImpl delegate unset. _is_local, _request and the other inherited calls go
     * through that delegate, so it must be set on the stub before any operation here is invoked.
     */
    public __NotificationIRPOperationsStub() {
    }

    /**
     * ObjectImpl declares this method abstract, so every stub must supply its ids; this one
     * answers with the contents of __ids.
     */
    public String[] _ids() {
        return __ids;
    }

    /**
     * Asks for the supported notification categories. The reply carries the category set as the
     * return value, then the event types set, then the extended event types set, which are stored
     * into the two holders in that order. A remote call that ends with the NO_RESPONSE minor code
     * tested below returns null instead of an array.
     */
    public String[] get_notification_categories(EventTypesSetHolder eventsSupported, ExtendedEventTypesSetHolder extendedEventsSupported) throws GetNotificationCategories, OperationNotSupported {
        ServantObject _so;
        // Each pass decides between remote and local afresh, so a RemarshalException retry, or a
        // null servant from _servant_preinvoke, can switch the call to the other path. The loop is
        // left only by returning, by throwing, or by breaking with a servant in hand.
        while (true) {
            // Remote path, taken whenever the delegate reports that the target is not in this
            // process.
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    // The true flag asks for a reply, which is needed to read the result. This
                    // operation has no in-arguments, so the request stream goes to _invoke without
                    // any writes.
                    __in = _invoke(_request("get_notification_categories", true));
                    // The reads must follow the reply layout: return value first, then each
                    // out-argument in declaration order. Reordering them would decode one set as
                    // another.
                    String __result[] = NotificationCategorySetHelper.read(__in);
                    eventsSupported.value = EventTypesSetHelper.read(__in);
                    extendedEventsSupported.value = ExtendedEventTypesSetHelper.read(__in);
                    // The return value is only handed back after both holders are filled, so a
                    // failure while reading leaves the caller with an exception rather than a
                    // partial result.
                    return __result;
                } catch (ApplicationException __ex) {
                    // User exceptions arrive as an ApplicationException carrying a repository id.
                    // The id is compared with each declared exception's helper id, and the
                    // matching helper rebuilds the typed exception from the exception's input
                    // stream. For example, an OperationNotSupported reply fails the first test,
                    // passes the second, and is rethrown as OperationNotSupported.
                    String _id = __ex.getId();
                    if (_id.equals(GetNotificationCategoriesHelper.id())) {
                        throw GetNotificationCategoriesHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    }
                    // An id that matches no declared exception is reported as the CORBA UNKNOWN
                    // system exception, with the id in its message, because the method signature
                    // allows no other checked exception.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // Callers of this method must be ready for a null result in place of the
                        // category array.
                        return null;
                    }
                    // A NO_RESPONSE with any other minor code is passed to the caller unchanged.
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    // Runs on return, on exception and before a retry, so every reply stream
                    // obtained here is handed back. __in is still null when _invoke itself threw.
                    _releaseReply(__in);
                }
                // Reached only after a RemarshalException, because every other outcome of the try
                // block returns or throws. The next pass rebuilds the request from scratch.
                continue;
            }
            // Local path: asks the ORB for the servant for this operation, checked against
            // _opsClass.
            _so = _servant_preinvoke("get_notification_categories", _opsClass);
            // A null ServantObject means no local servant can be used right now, so the loop runs
            // again and may pick the remote path.
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            // Usual local case: the servant implements the operations interface and is called as a
            // plain Java method. Otherwise the ClassCastException branch below dispatches through
            // the servant's InvokeHandler.
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                // Stream meant for the marshalled in-arguments. This operation has none, so an
                // empty stream becomes the request input.
                __out = _orb().create_output_stream();
                // Response handler built from two fresh output streams. After the call, its
                // exception flag tells whether the servant wrote a normal reply or a user
                // exception.
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The servant reads its arguments from an input view of __out and returns the
                // stream it wrote its reply to, which replaces __out from here on.
                __out = ((InvokeHandler) _so.servant)._invoke("get_notification_categories", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // When the flag is set, the reply starts with the exception's repository id
                // string, so that string is read first to pick the exception type.
                if (__rh.get_exflag()) {
                    // This read moves __in past the id, which is why the exception helpers below
                    // are given a fresh stream rather than __in.
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/GetNotificationCategories:1.0")) {
                        // The helper gets a new input stream over the reply, starting again at its
                        // beginning, because the helper reads the id itself before the exception's
                        // fields.
                        throw GetNotificationCategoriesHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                }
                // Normal reply: read in the same order as on the remote path, the return value and
                // then both holders.
                String __result[] = NotificationCategorySetHelper.read(__in);
                eventsSupported.value = EventTypesSetHelper.read(__in);
                extendedEventsSupported.value = ExtendedEventTypesSetHelper.read(__in);
                // Only a ServantObjectExt is told how the call ended. A plain ServantObject gets
                // no completion callback, only the postinvoke in finally.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (GetNotificationCategories _ex) {
                // Each declared user exception, and any RuntimeException or Error, is reported
                // through exceptionalCompletion and then rethrown unchanged, so the ORB learns the
                // outcome and the caller still gets the original object. The user exceptions are
                // checked, so each needs its own clause; RuntimeException and Error cover
                // everything unchecked.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                // Postinvoke pairs with the successful _servant_preinvoke above whatever the
                // outcome. The reply stream is released after it.
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // Direct call: the caller's own holder objects are passed through, so the servant
            // fills them itself and nothing is unmarshalled.
            String __result[] = _servant.get_notification_categories(eventsSupported, extendedEventsSupported);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (GetNotificationCategories _ex) {
            // Same completion reporting as in the InvokeHandler branch, here for exceptions thrown
            // directly by the servant method.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Ends the local invocation begun by _servant_preinvoke on every exit from the direct
            // call.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Sends a subscription id and a new filter string and returns nothing. The dispatch follows
     * get_notification_categories, with ChangeSubscriptionFilter, OperationNotSupported and
     * InvalidParameter as the user exceptions mapped back.
     */
    public void change_subscription_filter(String subscriptionId, String filter) throws ChangeSubscriptionFilter, OperationNotSupported, InvalidParameter {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    // The stream returned by _request must receive the in-arguments before _invoke
                    // sends it.
                    OutputStream __out = _request("change_subscription_filter", true);
                    // Arguments are written in declaration order, id then filter, which is the
                    // order the receiving side reads them.
                    __out.write_string(subscriptionId);
                    __out.write_string(filter);
                    // A void operation's reply carries no data, but _invoke still waits for it
                    // because the request asked for a response. That wait is how the user
                    // exceptions below reach the caller.
                    __in = _invoke(__out);
                    return;
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Three candidate ids are checked in turn. For example, an InvalidParameter
                    // reply fails the first two tests and is rebuilt by InvalidParameterHelper.
                    if (_id.equals(ChangeSubscriptionFilterHelper.id())) {
                        throw ChangeSubscriptionFilterHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // A void operation has no value to hand back, so this minor code simply
                        // ends the call as if it had succeeded.
                        return;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                // Reached only on the retry path; a call that got its reply has already returned
                // above.
                continue;
            }
            // If the target has become local between passes, the servant lookup takes over here.
            _so = _servant_preinvoke("change_subscription_filter", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            // Same cast test as in the other operations, choosing between the direct call and the
            // InvokeHandler dispatch.
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                // Local request stream for the InvokeHandler. The servant reads it as if it had
                // come off the wire, so it needs the same layout as the remote request.
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Same two writes, in the same order, as on the remote path.
                __out.write_string(subscriptionId);
                __out.write_string(filter);
                // For this void operation the returned stream matters only when it holds an
                // encoded user exception.
                __out = ((InvokeHandler) _so.servant)._invoke("change_subscription_filter", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // Only the exception case needs reading here, because a normal reply to a void
                // operation has nothing to unmarshal.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/ChangeSubscriptionFilter:1.0")) {
                        throw ChangeSubscriptionFilterHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                }
                // Success is reported only after the flag check, so a user exception is never also
                // counted as a normal completion.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
            } catch (ChangeSubscriptionFilter _ex) {
                // Each mapped exception is passed to exceptionalCompletion first and then
                // propagated to the caller as the same object.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
            // Return for the InvokeHandler path. Without it, control would go on to the direct
            // call below, whose _servant was never assigned on this path.
            return;
        }
        try {
            // Void direct call. Completion is reported as normal only if the servant returns
            // without throwing.
            _servant.change_subscription_filter(subscriptionId, filter);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
        } catch (ChangeSubscriptionFilter _ex) {
            // Exceptions from the direct call go through the same report-then-rethrow handling as
            // in the InvokeHandler branch.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Releases the local invocation on every exit from the direct call.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Looks up the subscription ids registered for a consumer object reference and returns them as
     * a string array. Like the other value-returning operations here, a remote call can yield null
     * under the NO_RESPONSE minor code.
     */
    public String[] get_subscription_ids(org.omg.CORBA.Object forConsumer) throws GetSubscriptionIds, OperationNotSupported, InvalidParameter {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("get_subscription_ids", true);
                    // The consumer is sent as an object reference through write_Object, so the
                    // receiving side gets a reference to the same object rather than its state.
                    __out.write_Object(forConsumer);
                    __in = _invoke(__out);
                    // The id set is the only reply value, so it is read and returned in one step.
                    // The finally block still releases the stream before control leaves the
                    // method.
                    return SubscriptionIdSetHelper.read(__in);
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Three ids are tested, in the order of the throws clause, before falling back
                    // to UNKNOWN.
                    if (_id.equals(GetSubscriptionIdsHelper.id())) {
                        throw GetSubscriptionIdsHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // A null array is returned here, so callers must check before iterating.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for this operation, retried by the loop whenever it yields null.
            _so = _servant_preinvoke("get_subscription_ids", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            // A servant implementing the operations interface is called directly; any other
            // servant is driven through its InvokeHandler.
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // The same single argument, written the same way as for the remote request.
                __out.write_Object(forConsumer);
                __out = ((InvokeHandler) _so.servant)._invoke("get_subscription_ids", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                if (__rh.get_exflag()) {
                    // The exception id must be read before anything else because it prefixes the
                    // encoded exception.
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/GetSubscriptionIds:1.0")) {
                        throw GetSubscriptionIdsHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                }
                // With the exception flag clear, the reply holds only the id set.
                String __result[] = SubscriptionIdSetHelper.read(__in);
                // Normal completion is reported only after the reply has been fully read, so a
                // read failure is reported as exceptional instead.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (GetSubscriptionIds _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // The servant's array is returned to the caller as the servant produced it, with no
            // marshalling step in between.
            String __result[] = _servant.get_subscription_ids(forConsumer);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (GetSubscriptionIds _ex) {
            // Declared exceptions from the servant are reported and rethrown, just as on the
            // InvokeHandler path.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Queries one subscription by id. The return value is its category set, and the filter string,
     * subscription state and number of queued notifications come back through three holders.
     */
    public String[] get_subscription_status(String subscriptionId, StringHolder filter, SubscriptionStateHolder state, IntHolder numberOfQueuedNotifications) throws GetSubscriptionStatus, OperationNotSupported, InvalidParameter {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("get_subscription_status", true);
                    // Only the subscription id travels in the request; the filter holder is filled
                    // from the reply, not sent.
                    __out.write_string(subscriptionId);
                    __in = _invoke(__out);
                    // Four values come back in a fixed order: category set, filter string, state,
                    // then the queued count.
                    String __result[] = NotificationCategorySetHelper.read(__in);
                    filter.value = __in.read_string();
                    state.value = SubscriptionStateHelper.read(__in);
                    // read_long reads the 32-bit CORBA long, which maps to Java int, so the value
                    // fits the IntHolder without conversion. For example, a count of 12 queued
                    // notifications leaves numberOfQueuedNotifications.value at 12.
                    numberOfQueuedNotifications.value = __in.read_long();
                    return __result;
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // The subscription-status exception is tested first, then
                    // OperationNotSupported, then InvalidParameter.
                    if (_id.equals(GetSubscriptionStatusHelper.id())) {
                        throw GetSubscriptionStatusHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // Null is returned here, so callers must check the result before relying
                        // on the three holders.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup, attempted only when the delegate reports the target as local.
            _so = _servant_preinvoke("get_subscription_status", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            // The cast decides whether the holders go straight to the servant or are filled by
            // unmarshalling its reply.
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Only the id is marshalled into the local request, mirroring the remote one.
                __out.write_string(subscriptionId);
                __out = ((InvokeHandler) _so.servant)._invoke("get_subscription_status", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // The exception id, if any, comes before the normal reply fields, so it is checked
                // first.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/GetSubscriptionStatus:1.0")) {
                        throw GetSubscriptionStatusHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                }
                // The same four reads in the same order as on the remote path, because the
                // InvokeHandler writes its reply with that layout.
                String __result[] = NotificationCategorySetHelper.read(__in);
                filter.value = __in.read_string();
                state.value = SubscriptionStateHelper.read(__in);
                numberOfQueuedNotifications.value = __in.read_long();
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (GetSubscriptionStatus _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // The servant receives the caller's holders and sets filter, state and count on them
            // directly.
            String __result[] = _servant.get_subscription_status(subscriptionId, filter, state, numberOfQueuedNotifications);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (GetSubscriptionStatus _ex) {
            // Exception handling here matches the InvokeHandler branch, so both local routes
            // report outcomes the same way.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Returns the version number set supported by the target and declares a single user exception,
     * GetNotificationIRPVersion. The remote, InvokeHandler and direct paths follow the same
     * pattern as the other operations.
     */
    public String[] get_notification_IRP_version() throws GetNotificationIRPVersion {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    // No in-arguments: the request is sent as created, and the reply holds only
                    // the version set.
                    __in = _invoke(_request("get_notification_IRP_version", true));
                    return VersionNumberSetHelper.read(__in);
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Only one user exception is declared, so any other id becomes UNKNOWN
                    // straight away.
                    if (_id.equals(GetNotificationIRPVersionHelper.id())) {
                        throw GetNotificationIRPVersionHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // Callers may receive null here instead of a version set.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for the version query.
            _so = _servant_preinvoke("get_notification_IRP_version", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Empty argument stream, as on the remote path, because the operation takes no
                // parameters.
                __out = ((InvokeHandler) _so.servant)._invoke("get_notification_IRP_version", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    // The one declared exception is the only id tested. When it matches, the
                    // version set is never read.
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/GetNotificationIRPVersion:1.0")) {
                        throw GetNotificationIRPVersionHelper.read(__out.create_input_stream());
                    }
                }
                // With no exception flagged, the reply is just the version set.
                String __result[] = VersionNumberSetHelper.read(__in);
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (GetNotificationIRPVersion _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                // Unchecked failures from the servant or from unmarshalling are reported the same
                // way as the declared exception.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // Direct call with no arguments; the servant's result is handed straight back.
            String __result[] = _servant.get_notification_IRP_version();
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (GetNotificationIRPVersion _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Postinvoke closes the local invocation whether the servant returned or threw.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Ends a subscription identified by a consumer reference and a subscription id. No value is
     * returned, and DetachException or InvalidParameter are the user exceptions that can come
     * back.
     */
    public void detach(org.omg.CORBA.Object consumerRef, String subscriptionId) throws DetachException, InvalidParameter {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("detach", true);
                    // On the wire the consumer reference comes first, then the subscription id,
                    // matching the parameter list.
                    __out.write_Object(consumerRef);
                    __out.write_string(subscriptionId);
                    // The void reply is awaited so that a DetachException or InvalidParameter
                    // raised on the other side is not lost.
                    __in = _invoke(__out);
                    return;
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Two ids are tested; for example, an InvalidParameter reply fails the first
                    // test and matches the second.
                    if (_id.equals(DetachExceptionHelper.id())) {
                        throw DetachExceptionHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // As with the other void operation, this minor code ends the call without
                        // an exception.
                        return;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for detach, retried until a servant is returned or the target goes
            // remote.
            _so = _servant_preinvoke("detach", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Same argument order as the remote request, reference then id.
                __out.write_Object(consumerRef);
                __out.write_string(subscriptionId);
                __out = ((InvokeHandler) _so.servant)._invoke("detach", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // A set flag means the reply holds one of the two declared exceptions, introduced
                // by its id.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/DetachException:1.0")) {
                        throw DetachExceptionHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                }
                // Success is reported only after no exception was flagged.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
            } catch (DetachException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
            // Stops the InvokeHandler path from reaching the direct call below.
            return;
        }
        try {
            // Void direct call to the servant with the caller's arguments unchanged.
            _servant.detach(consumerRef, subscriptionId);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
        } catch (DetachException _ex) {
            // Declared and unchecked exceptions from detach are reported and then rethrown.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Registers a consumer for pulled notifications. Sends the consumer reference, maximum batch
     * size, category list and filter, and receives a string as the return value plus a sequence
     * proxy pull supplier in the holder. Six user exceptions can come back, each mapped by
     * repository id.
     */
    public String attach_pull(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String filter, SequenceProxyPullSupplierHolder pullSupplier) throws Attach, OperationNotSupported, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("attach_pull", true);
                    // On the wire: reference, batch size, category set, filter. The remote and
                    // InvokeHandler paths both write them in this order.
                    __out.write_Object(consumerReference);
                    // The batch size goes out as a 32-bit CORBA long, so a Java int such as 50 is
                    // sent as that same 32-bit value.
                    __out.write_long(maximumBatchSize);
                    // The category array is written by NotificationCategorySetHelper, the same
                    // helper that reads category sets in get_notification_categories, so both
                    // directions use one encoding.
                    NotificationCategorySetHelper.write(__out, notificationCategories);
                    __out.write_string(filter);
                    __in = _invoke(__out);
                    // Reply order: the returned string first, then the pull supplier reference
                    // that fills the holder.
                    String __result = __in.read_string();
                    pullSupplier.value = SequenceProxyPullSupplierHelper.read(__in);
                    return __result;
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Six ids are checked in the order of the throws clause. AlreadySubscribed,
                    // for example, is tested fifth and rethrown as AlreadySubscribed, while an
                    // unlisted id falls through to UNKNOWN.
                    if (_id.equals(AttachHelper.id())) {
                        throw AttachHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(ParameterNotSupportedHelper.id())) {
                        throw ParameterNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AlreadySubscribedHelper.id())) {
                        throw AlreadySubscribedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AtLeastOneNotificationCategoryNotSupportedHelper.id())) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // A null string comes back on this minor code, so callers must check it
                        // before using it as an id.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for attach_pull.
            _so = _servant_preinvoke("attach_pull", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                // Local marshalling repeats the remote write order exactly, because the
                // InvokeHandler decodes the stream by position.
                __out.write_Object(consumerReference);
                __out.write_long(maximumBatchSize);
                NotificationCategorySetHelper.write(__out, notificationCategories);
                __out.write_string(filter);
                __out = ((InvokeHandler) _so.servant)._invoke("attach_pull", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // The six exception ids below are tested one after another against the id read
                // from the reply.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/Attach:1.0")) {
                        throw AttachHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/ParameterNotSupported:1.0")) {
                        throw ParameterNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AlreadySubscribed:1.0")) {
                        throw AlreadySubscribedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AtLeastOneNotificationCategoryNotSupported:1.0")) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__out.create_input_stream());
                    }
                }
                // Normal reply: the returned string, then the supplier for the holder, as on the
                // remote path.
                String __result = __in.read_string();
                pullSupplier.value = SequenceProxyPullSupplierHelper.read(__in);
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (Attach _ex) {
                // Six user exception clauses come before the unchecked ones; each is reported to
                // the ServantObjectExt before being rethrown.
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (ParameterNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AlreadySubscribed _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // The holder is passed through to the servant, which stores the pull supplier in it
            // directly.
            String __result = _servant.attach_pull(consumerReference, maximumBatchSize, notificationCategories, filter, pullSupplier);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (Attach _ex) {
            // Direct-call exceptions get the same reporting as in the InvokeHandler branch above.
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (ParameterNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AlreadySubscribed _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Closes the local attach_pull invocation on every exit.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Like attach_pull, but for a push supplier: the fourth argument is an operation mode string
     * instead of a filter, and the holder receives a sequence proxy push supplier. The return
     * value is again a string, and the same six user exceptions are mapped.
     */
    public String attach_push_b(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String operationMode, SequenceProxyPushSupplierHolder pushSupplier) throws Attach, OperationNotSupported, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("attach_push_b", true);
                    __out.write_Object(consumerReference);
                    __out.write_long(maximumBatchSize);
                    NotificationCategorySetHelper.write(__out, notificationCategories);
                    // operationMode takes the fourth position, where attach_pull writes its
                    // filter, so the receiver reads it from that position.
                    __out.write_string(operationMode);
                    __in = _invoke(__out);
                    String __result = __in.read_string();
                    // The push supplier reference is read after the returned string, as in the
                    // pull variant.
                    pushSupplier.value = SequenceProxyPushSupplierHelper.read(__in);
                    return __result;
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Same six ids, in the same order, as attach_pull.
                    if (_id.equals(AttachHelper.id())) {
                        throw AttachHelper.read(__ex.getInputStream());
                    } else if (_id.equals(OperationNotSupportedHelper.id())) {
                        throw OperationNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(ParameterNotSupportedHelper.id())) {
                        throw ParameterNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AlreadySubscribedHelper.id())) {
                        throw AlreadySubscribedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AtLeastOneNotificationCategoryNotSupportedHelper.id())) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // Returns null here, as in the other value-returning operations.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for attach_push_b.
            _so = _servant_preinvoke("attach_push_b", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                __out.write_Object(consumerReference);
                __out.write_long(maximumBatchSize);
                NotificationCategorySetHelper.write(__out, notificationCategories);
                // Same four in-arguments and order as the remote request.
                __out.write_string(operationMode);
                __out = ((InvokeHandler) _so.servant)._invoke("attach_push_b", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // The exception id read here decides which of the six helpers decodes the reply.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/Attach:1.0")) {
                        throw AttachHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0")) {
                        throw OperationNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/ParameterNotSupported:1.0")) {
                        throw ParameterNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AlreadySubscribed:1.0")) {
                        throw AlreadySubscribedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AtLeastOneNotificationCategoryNotSupported:1.0")) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__out.create_input_stream());
                    }
                }
                String __result = __in.read_string();
                // The push supplier from the local reply fills the caller's holder, just as on the
                // remote path.
                pushSupplier.value = SequenceProxyPushSupplierHelper.read(__in);
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (Attach _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (OperationNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (ParameterNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AlreadySubscribed _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // The servant sets the push supplier on the caller's holder itself.
            String __result = _servant.attach_push_b(consumerReference, maximumBatchSize, notificationCategories, operationMode, pushSupplier);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (Attach _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (OperationNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (ParameterNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AlreadySubscribed _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Ends the local attach_push_b invocation whatever the outcome.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Attaches a consumer with reference, batch size, categories and filter, and returns only a
     * string. Unlike the other attach operations it fills no holder and does not declare
     * OperationNotSupported, so five ids are mapped.
     */
    public String attach_push(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String filter) throws Attach, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported {
        ServantObject _so;
        while (true) {
            if (!_is_local()) {
                InputStream __in = null;
                try {
                    OutputStream __out = _request("attach_push", true);
                    __out.write_Object(consumerReference);
                    __out.write_long(maximumBatchSize);
                    NotificationCategorySetHelper.write(__out, notificationCategories);
                    // The filter is the last in-argument, after the category set, as in
                    // attach_pull.
                    __out.write_string(filter);
                    __in = _invoke(__out);
                    // The reply is a single string, read and returned directly.
                    return __in.read_string();
                } catch (ApplicationException __ex) {
                    String _id = __ex.getId();
                    // Five candidate ids are tested. An id not among them, OperationNotSupported
                    // included, is turned into UNKNOWN.
                    if (_id.equals(AttachHelper.id())) {
                        throw AttachHelper.read(__ex.getInputStream());
                    } else if (_id.equals(ParameterNotSupportedHelper.id())) {
                        throw ParameterNotSupportedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(InvalidParameterHelper.id())) {
                        throw InvalidParameterHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AlreadySubscribedHelper.id())) {
                        throw AlreadySubscribedHelper.read(__ex.getInputStream());
                    } else if (_id.equals(AtLeastOneNotificationCategoryNotSupportedHelper.id())) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (NO_RESPONSE _ex) {
                    // this minor code ends the call without a result
                    if (_ex.minor == 1330446435) {
                        // A null string is returned on this minor code.
                        return null;
                    }
                    throw _ex;
                } catch (RemarshalException _exRem) {
                    // the request is sent again on the next pass
                } finally {
                    _releaseReply(__in);
                }
                continue;
            }
            // Local lookup for attach_push.
            _so = _servant_preinvoke("attach_push", _opsClass);
            if (_so != null) {
                break;
            }
        }
        _NotificationIRPOperationsOperations _servant;
        try {
            _servant = (_NotificationIRPOperationsOperations) _so.servant;
        } catch (ClassCastException _exCC) {
            OutputStream __out = null;
            InputStream __in = null;
            VBResponseHandler __rh = null;
            try {
                __out = _orb().create_output_stream();
                __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                __out.write_Object(consumerReference);
                __out.write_long(maximumBatchSize);
                NotificationCategorySetHelper.write(__out, notificationCategories);
                // Local marshalling keeps the remote order: reference, batch size, categories,
                // filter.
                __out.write_string(filter);
                __out = ((InvokeHandler) _so.servant)._invoke("attach_push", __out.create_input_stream(), __rh);
                __in = __out.create_input_stream();
                // The id read here is matched against the five declared exceptions.
                if (__rh.get_exflag()) {
                    String __id = __in.read_string();
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/Attach:1.0")) {
                        throw AttachHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/ParameterNotSupported:1.0")) {
                        throw ParameterNotSupportedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0")) {
                        throw InvalidParameterHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AlreadySubscribed:1.0")) {
                        throw AlreadySubscribedHelper.read(__out.create_input_stream());
                    }
                    if (__id.equals("IDL:3gppsa5.org/NotificationIRPSystem/AtLeastOneNotificationCategoryNotSupported:1.0")) {
                        throw AtLeastOneNotificationCategoryNotSupportedHelper.read(__out.create_input_stream());
                    }
                }
                // Normal reply: one string, nothing else to read.
                String __result = __in.read_string();
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.normalCompletion();
                }
                return __result;
            } catch (Attach _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (ParameterNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (InvalidParameter _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AlreadySubscribed _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (RuntimeException _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } catch (Error _ex) {
                if (_so instanceof ServantObjectExt) {
                    ServantObjectExt _soext = (ServantObjectExt) _so;
                    _soext.exceptionalCompletion(_ex);
                }
                throw _ex;
            } finally {
                _servant_postinvoke(_so);
                _releaseReply(__in);
            }
        }
        try {
            // Direct call; the servant's string is returned unchanged.
            String __result = _servant.attach_push(consumerReference, maximumBatchSize, notificationCategories, filter);
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.normalCompletion();
            }
            return __result;
        } catch (Attach _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (ParameterNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (InvalidParameter _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AlreadySubscribed _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (AtLeastOneNotificationCategoryNotSupported _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (RuntimeException _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } catch (Error _ex) {
            if (_so instanceof ServantObjectExt) {
                ServantObjectExt _soext = (ServantObjectExt) _so;
                _soext.exceptionalCompletion(_ex);
            }
            throw _ex;
        } finally {
            // Last step of every direct attach_push call, normal or exceptional.
            _servant_postinvoke(_so);
        }
    }
}
