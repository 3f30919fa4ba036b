/*
 * Client-side CORBA stub for a sequence proxy pull supplier, extending _ProxySupplierStub. Only
 * connect_sequence_pull_consumer is marshalled here, by a retry loop that either calls a servant
 * in the same process or sends a request through the ORB. The pull, disconnect and subscription
 * operations are forwarded to two helper stubs that _set_delegate creates on the same delegate, so
 * they fail until a delegate has been set.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumerHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifySubscribeStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._SequencePullSupplierStub;

import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.BooleanHolder;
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

public class _SequenceProxyPullSupplierStub
        extends _ProxySupplierStub
        implements SequenceProxyPullSupplier
{

    public _SequenceProxyPullSupplierStub() {
        super();
    }


    public String[] _ids() {
        return __ids;
    }

    /**
     * Repository ids this object reports, most-derived interface first; _ids returns this shared
     * array itself, not a copy.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPullSupplier:1.0",
        "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
        "IDL:omg.org/CosNotification/QoSAdmin:1.0",
        "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
        "IDL:omg.org/CosNotifyComm/SequencePullSupplier:1.0",
        "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"
        };

    /**
     * Passed to _servant_preinvoke so the ORB can check that a local servant offers the operations
     * interface before the call is made in-process.
     */
    public static final java.lang.Class _opsClass = SequenceProxyPullSupplierOperations.class;

    public void connect_sequence_pull_consumer(SequencePullConsumer consumer)
        throws AlreadyConnected
    {
                // Every pass either returns, throws, or continues; it continues when the local
                // servant cannot be used or when the ORB asks for the request to be sent again.
                do {
                    if (_is_local()) {
                        // A null result means the in-process call must not go ahead; continue
                        // re-runs the loop, which tests _is_local again and may take the remote
                        // branch.
                        ServantObject _so = _servant_preinvoke("connect_sequence_pull_consumer", _opsClass);
                        if (_so == null) {
                            continue;
                        }
                        SequenceProxyPullSupplierOperations _self;
                        try {
                            _self = (SequenceProxyPullSupplierOperations)_so.servant;
                        } catch(ClassCastException _cce) {
                            // local servant without the operations interface: dispatch through its InvokeHandler
                            InputStream _input = null;
                            // Marshals the call as if remote, so a servant that only implements
                            // InvokeHandler still gets a well-formed request stream and reply
                            // handler.
                            try {
                                OutputStream _output = _orb().create_output_stream();
                                VBResponseHandler _handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),
                                        _orb().create_output_stream());
                                SequencePullConsumerHelper.write(_output, consumer);
                                OutputStream _reply = ((InvokeHandler)_so.servant)
                                        ._invoke("connect_sequence_pull_consumer", _output.create_input_stream(), _handler);
                                _input = _reply.create_input_stream();
                                // The handler's exception flag marks the reply as an exception;
                                // the repository id is read to recognise AlreadyConnected, and a
                                // fresh input stream is opened because the helper reads the reply
                                // from its start, id included.
                                if (_handler.get_exflag()
                                        && _input.read_string().equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0")) {
                                    throw AlreadyConnectedHelper.read(_reply.create_input_stream());
                                }
                                // Completion is reported only to ServantObjectExt servants; plain
                                // ServantObject has no such callbacks.
                                if (_so instanceof ServantObjectExt)
                                    ((ServantObjectExt)_so).normalCompletion();
                            } catch(AlreadyConnected _ex) {
                                if (_so instanceof ServantObjectExt)
                                    ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                                throw _ex;
                            } catch(java.lang.RuntimeException _ex) {
                                if (_so instanceof ServantObjectExt)
                                    ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                                throw _ex;
                            } catch(java.lang.Error _ex) {
                                if (_so instanceof ServantObjectExt)
                                    ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                                throw _ex;
                            } finally {
                                // Runs on every exit so each successful _servant_preinvoke is
                                // matched by a postinvoke, and the reply stream is freed even when
                                // an exception escapes.
                                _servant_postinvoke(_so);
                                _releaseReply(_input);
                            }
                            return;
                        }
                        try {
                            // Direct Java call on the servant, with no marshalling; consumer is
                            // passed as the same reference.
                            _self.connect_sequence_pull_consumer(consumer);
                            if (_so instanceof ServantObjectExt)
                                ((ServantObjectExt)_so).normalCompletion();
                        } catch(AlreadyConnected _ex) {
                            if (_so instanceof ServantObjectExt)
                                ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                            throw _ex;
                        } catch(java.lang.RuntimeException _ex) {
                            if (_so instanceof ServantObjectExt)
                                ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                            throw _ex;
                        } catch(java.lang.Error _ex) {
                            if (_so instanceof ServantObjectExt)
                                ((ServantObjectExt)_so).exceptionalCompletion(_ex);
                            throw _ex;
                        } finally {
                            _servant_postinvoke(_so);
                        }
                        return;
                    } else {
                        OutputStream _output = null;
                        InputStream _input = null;
                        try {
                            // The true argument asks for a reply, so _invoke waits and user
                            // exceptions come back as ApplicationException.
                            _output = _request( "connect_sequence_pull_consumer", true);
                            SequencePullConsumerHelper.write(_output, consumer);
                            _input = _invoke(_output);
                            return;
                        } catch(ApplicationException _ex) {
                            // User exceptions are matched by repository id; AlreadyConnected is
                            // the only declared one, and any other id is turned into UNKNOWN with
                            // the id in its message.
                            String _exId = _ex.getId();
                            if (_exId.equals(AlreadyConnectedHelper.id())) {
                                throw AlreadyConnectedHelper.read(_ex.getInputStream());
                            } else {
                                throw new UNKNOWN("Unexpected User Exception: " + _exId);
                            }
                         } catch(NO_RESPONSE _ex) {
                             // For this one minor code the call is treated as finished and returns
                             // normally; any other NO_RESPONSE is rethrown to the caller.
                             if (_ex.minor == 1330446435) {
                                return;
                             }
                             throw _ex;
                         } catch(RemarshalException _ex) {
                             // RemarshalException means the request must be built and sent again;
                             // the loop starts over, including the locality check.
                             continue;
                         } finally {
                            // Frees the reply on success and on every exception path, after the
                            // return or throw value is set.
                            _releaseReply(_input);
                         }
                    }
                } while(true);
    }

    /**
     * The base delegate is set first, then both helper stubs are rebuilt on the same delegate, so
     * each call replaces the earlier helper objects.
     */
    public void _set_delegate(Delegate delegate)
    {
        super._set_delegate(delegate);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier = new _SequencePullSupplierStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier)._set_delegate(delegate);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe = new _NotifySubscribeStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe)._set_delegate(delegate);
    }

    /**
     * Public and null until _set_delegate runs; every forwarded operation below dereferences one
     * of these two fields.
     */
    public SequencePullSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier;
    public NotifySubscribe __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe;


    /**
     * Forwarded unchanged to the SequencePullSupplier helper stub, which does its own marshalling
     * and exception mapping.
     */
    public StructuredEvent[] pull_structured_events(int maxNumber)
        throws Disconnected
    {
        return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier.pull_structured_events(maxNumber);
    }

    /**
     * hasEvent is filled by the helper stub's call; the returned array and flag come straight from
     * it.
     */
    public StructuredEvent[] try_pull_structured_events(int maxNumber,BooleanHolder hasEvent)
        throws Disconnected
    {
        return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier.try_pull_structured_events(maxNumber,hasEvent);
    }

    public void disconnect_sequence_pull_supplier()
    {
        // Goes through the same helper stub as the pull operations, sharing their delegate.
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_SequencePullSupplier.disconnect_sequence_pull_supplier();
    }

    public void subscription_change(EventType[] added,EventType[] removed)
        throws InvalidEventType
    {
        // Forwarded to the NotifySubscribe helper stub; InvalidEventType from that call passes
        // through to the caller.
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe.subscription_change(added,removed);
    }
}
