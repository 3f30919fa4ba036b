/*
 * Client-side proxy for a CORBA alarm-information iterator: each call either runs against a
 * servant in the same process or is marshalled to a remote object. Both operations share one retry
 * loop: when `_is_local()` holds, `_servant_preinvoke` supplies the servant, which is called
 * through the typed operations interface or, failing the cast, through its generic `InvokeHandler`
 * with hand-marshalled streams, and `_servant_postinvoke` always closes the call. Otherwise a
 * request is built with `_request`, sent with `_invoke`, and the reply decoded in the order the
 * operation defines. User exceptions are matched by repository id, and a `RemarshalException`
 * sends control back round the loop to try again.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class _AlarmInformationIteratorStub extends ObjectImpl implements AlarmInformationIterator {

    // Constructors
    public _AlarmInformationIteratorStub() {
    }

    // Type IDs
    private static String __ids[] = {"IDL:3gppsa5.org/AlarmIRPSystem/AlarmInformationIterator:1.0"};

    /**
     * Returns the shared static array itself rather than a copy, so every stub reports the same
     * single repository id and a caller that changes an element changes it for all stubs.
     */
    public String[] _ids() {
        return __ids;
    }

    // Methods
    public void destroy() {
        // The loop repeats only when no local servant was obtained or a remote call raised
        // `RemarshalException`; every other path returns or throws, so each pass decides again
        // between the local and remote routes.
        while (true) {
            if (_is_local()) {
                // `_opsClass` tells the ORB which interface the local servant must serve; a null
                // result means no local servant is available now, and the loop retries from the
                // locality check.
                ServantObject __so = _servant_preinvoke("destroy", _opsClass);
                if (__so == null) {
                    continue;
                }
                AlarmInformationIteratorOperations __other;
                try {
                    // If this cast fails, the servant is reached through its `InvokeHandler`
                    // instead of being called directly.
                    __other = (AlarmInformationIteratorOperations) __so.servant;
                } catch (ClassCastException e) {
                    // Servant is not a typed implementation; dispatch through its InvokeHandler
                    InputStream __is = null;
                    try {
                        OutputStream __os = _orb().create_output_stream();
                        // The response handler gets two fresh output streams for the servant's
                        // reply; the stream the servant returns is then read as the reply.
                        VBResponseHandler __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                        InvokeHandler __servant = (InvokeHandler) __so.servant;
                        // `destroy` takes no arguments, so the servant receives the input stream
                        // of an empty output stream.
                        __os = __servant._invoke("destroy", __os.create_input_stream(), __rh);
                        __is = __os.create_input_stream();
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).normalCompletion();
                        }
                    } catch (java.lang.RuntimeException __ex) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                        }
                        throw __ex;
                    } catch (java.lang.Error __err) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__err);
                        }
                        throw __err;
                    } finally {
                        // Runs on every exit, including thrown exceptions, so each successful
                        // `_servant_preinvoke` is matched by exactly one `_servant_postinvoke`.
                        _servant_postinvoke(__so);
                        _releaseReply(__is);
                    }
                    // Returning here skips the typed-call block below, where `__other` was never
                    // assigned.
                    return;
                }
                try {
                    __other.destroy();
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).normalCompletion();
                    }
                } catch (java.lang.RuntimeException __ex) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                    }
                    throw __ex;
                } catch (java.lang.Error __err) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__err);
                    }
                    throw __err;
                } finally {
                    _servant_postinvoke(__so);
                }
                // The typed call is complete, so the loop is left instead of retried.
                return;
            } else {
                InputStream __is = null;
                try {
                    // `true` asks for a reply, so `_invoke` waits for the call to finish before
                    // returning.
                    OutputStream os = _request("destroy", true);
                    __is = _invoke(os);
                    return;
                } catch (ApplicationException __ex) {
                    // `destroy` declares no user exceptions, so any application exception is
                    // reported as `UNKNOWN` carrying the received id.
                    String _id = __ex.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } catch (RemarshalException __rx) {
                } catch (org.omg.CORBA.NO_RESPONSE nr) {
                    // A `NO_RESPONSE` with this exact minor code counts as a finished call; with
                    // any other minor code it reaches the caller.
                    if (nr.minor==1330446435) {
                        return;
                    } else {
                        throw nr;
                    }
                } finally {
                    _releaseReply(__is);
                }
            }
        }
    }

    /**
     * Asks the iterator for up to `how_many` more alarm informations, puts the batch in the holder
     * and returns the boolean result from the servant or the reply; the two declared exceptions
     * are rebuilt on either route.
     */
    public boolean next_alarmInformations(short how_many, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHolder alarmInformations) throws cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.NextAlarmInformations, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter {
        while (true) {
            if (_is_local()) {
                ServantObject __so = _servant_preinvoke("next_alarmInformations", _opsClass);
                if (__so == null) {
                    continue;
                }
                AlarmInformationIteratorOperations __other;
                try {
                    __other = (AlarmInformationIteratorOperations) __so.servant;
                } catch (ClassCastException e) {
                    // Servant is not a typed implementation; dispatch through its InvokeHandler
                    InputStream __is = null;
                    try {
                        OutputStream __os = _orb().create_output_stream();
                        VBResponseHandler __rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                        // Written as an unsigned short, so only the 16-bit pattern travels: for
                        // example, -1 is sent as 0xFFFF, which an unsigned reader sees as 65535.
                        __os.write_ushort(how_many);
                        InvokeHandler __servant = (InvokeHandler) __so.servant;
                        __os = __servant._invoke("next_alarmInformations", __os.create_input_stream(), __rh);
                        __is = __os.create_input_stream();
                        // A set exception flag means the reply begins with a repository id; when
                        // the id matches a declared exception, that exception is decoded and
                        // thrown, and its catch block below reports it to the servant object.
                        if (__rh.get_exflag()) {
                            String _id = __is.read_string();
                            if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/NextAlarmInformations:1.0")) {
                                 throw cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.NextAlarmInformationsHelper.read(__os.create_input_stream());
                            }
                            if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0")) {
                                 throw cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameterHelper.read(__os.create_input_stream());
                            }
                        }
                        // The reply holds the boolean result first and then the event batch;
                        // reading them in any other order would decode the wrong bytes.
                        boolean __ex=__is.read_boolean();
                        alarmInformations.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper.read(__is);
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).normalCompletion();
                        }
                        return __ex;
                    } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.NextAlarmInformations __ex) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                        }
                        throw __ex;
                    } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter __ex) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                        }
                        throw __ex;
                    } catch (java.lang.RuntimeException __ex) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                        }
                        throw __ex;
                    } catch (java.lang.Error __err) {
                        if (__so instanceof ServantObjectExt) {
                            ((ServantObjectExt) __so).exceptionalCompletion(__err);
                        }
                        throw __err;
                    } finally {
                        _servant_postinvoke(__so);
                        _releaseReply(__is);
                    }
                }
                try {
                    // The servant fills the caller's holder directly; no marshalling takes place
                    // on this route.
                    boolean __ex = __other.next_alarmInformations(how_many,alarmInformations);
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).normalCompletion();
                    }
                    return __ex;
                } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.NextAlarmInformations __ex) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                    }
                    throw __ex;
                } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter __ex) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                    }
                    throw __ex;
                } catch (java.lang.RuntimeException __ex) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__ex);
                    }
                    throw __ex;
                } catch (java.lang.Error __err) {
                    if (__so instanceof ServantObjectExt) {
                        ((ServantObjectExt) __so).exceptionalCompletion(__err);
                    }
                    throw __err;
                } finally {
                    // Paired with the earlier pre-invoke on every outcome of the typed call.
                    _servant_postinvoke(__so);
                }
            } else {
            InputStream __is = null;
            try {
                OutputStream os = _request("next_alarmInformations", true);
                // Arguments must be written in declaration order; here the only one is the count.
                os.write_ushort(how_many);
                __is = _invoke(os);
                // The remote reply is decoded in the same order as the local stream above: boolean
                // first, then the batch.
                boolean __ex=__is.read_boolean();
                alarmInformations.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper.read(__is);
                return __ex ;
            } catch (ApplicationException __ex) {
                String _id = __ex.getId();
                // Repository ids are compared as plain strings, and a match makes the helper
                // decode the exception body from the reply stream.
                if (_id.compareTo(NextAlarmInformationsHelper.id())==0) {
                    throw NextAlarmInformationsHelper.read(__ex.getInputStream());
                }
                if (_id.compareTo(InvalidParameterHelper.id())==0) {
                    throw InvalidParameterHelper.read(__ex.getInputStream());
                }
                // An id matching neither declared exception is reported as `UNKNOWN`.
                throw new UNKNOWN("Unexpected User Exception: "+_id);
            } catch (RemarshalException __rx) {
            } catch (org.omg.CORBA.NO_RESPONSE nr) {
                // With this minor code the call returns false and the holder keeps the value it
                // had before.
                if (nr.minor==1330446435) {
                    return false;
                } else {
                    throw nr;
                }
            } finally {
                // Releases the reply stream on every exit, including retries after
                // `RemarshalException`.
                _releaseReply(__is);
            }
            }
        }
    }

    /**
     * Passed to `_servant_preinvoke` in both operations to identify the interface the local
     * servant must implement.
     */
    public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorOperations.class;
}
