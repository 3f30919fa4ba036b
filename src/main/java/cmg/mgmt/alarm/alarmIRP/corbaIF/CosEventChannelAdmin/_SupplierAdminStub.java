/*
 * Client-side proxy for the SupplierAdmin interface, with two operations that each return a proxy
 * consumer reference. Each call loops until it returns or throws. For a remote target it sends a
 * request and decodes the reply with the matching helper. For a target in the same process it asks
 * the ORB for the servant and calls it directly, or through its invoke handler when the servant
 * does not implement the operations interface. Each local call is bracketed by _servant_preinvoke
 * and _servant_postinvoke, and extended servant objects are told whether it completed normally or
 * threw.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public class _SupplierAdminStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl
        implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin
{
    /**
     * Passed to _servant_preinvoke so the ORB can return a servant for this operations interface.
     */
    public final static java.lang.Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations.class;

    public _SupplierAdminStub() {
        super();
    }
	/**
	 * Repository ids this reference supports, returned by _ids when the ORB checks the object's
	 * type.
	 */
	private static String[] __ids = {
		"IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0"};

    public String[] _ids() { return __ids;}

    // IDL operations
    // Implementation of @omg.org/CosEventChannelAdmin/SupplierAdmin@obtain_pull_consumer()
    public ProxyPullConsumer obtain_pull_consumer() {
        // The loop lets a RemarshalException or a null servant object restart the call,
        // re-evaluating whether the target is local.
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true asks for a reply; there are no arguments, so the stream is sent exactly
                    // as created.
                    org.omg.CORBA.portable.OutputStream _os = _request("obtain_pull_consumer", true);
                    _is = _invoke(_os);
                    return ProxyPullConsumerHelper.read(_is);
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
		    // No user exceptions are declared for this operation, so any the server reports
		    // becomes UNKNOWN carrying its repository id.
		    String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
		} catch(org.omg.CORBA.NO_RESPONSE _nr) {
		    // NO_RESPONSE with this one minor code gives a null result instead of an error; every
		    // other minor code is rethrown.
		    if (_nr.minor == 0x4F4D0063){
			return null;
		    } else {
			throw _nr;
		    }
                } catch(org.omg.CORBA.portable.RemarshalException _rm) {
                    // The ORB signalled that the request must be marshalled and sent again, so the
                    // loop starts over.
                    continue;
                } finally {
                    // Runs on return, throw and retry alike; _is is still null if _invoke failed
                    // before any reply arrived.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("obtain_pull_consumer", _opsClass);
                // A null servant object means the local servant cannot be used now, so the loop
                // retries from the top.
                if (_so == null) {
                   continue;
                }
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations _localServant;
                try {
                    // Servants that implement only an invoke handler fail this cast and are served
                    // in the catch block instead.
                    _localServant = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations) _so.servant;
                } catch(ClassCastException _cce) {
                    // servant is not a direct implementation: dispatch through its invoke handler
                    org.omg.CORBA.portable.InputStream _is = null;
                    try {
                        // Builds an empty request stream because the operation takes no arguments,
                        // plus a response handler over two fresh output streams; the servant's
                        // reply is turned into an input stream and decoded like a remote reply.
                        org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
                        com.inprise.vbroker.orb.VBResponseHandler handler =
                            com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),
                                                _orb().create_output_stream());

                        _is = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("obtain_pull_consumer", _os.create_input_stream(), handler).create_input_stream();
                        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer ret = ProxyPullConsumerHelper.read(_is);
                        // Only extended servant objects have completion hooks; a plain
                        // ServantObject is skipped.
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                        }
                        return ret;
                    } catch(RuntimeException _sex) {
                        // Report the failure, then rethrow the same runtime exception or error to
                        // the caller.
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_sex);
                        }
                        throw _sex;
                    } catch(Error _ex) {
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                        }
                        throw _ex;
                    } finally {
                        // Must pair with the successful preinvoke above, so it runs whether the
                        // dispatch returned or threw.
                        _servant_postinvoke(_so);
                        _releaseReply(_is);
                    }
                }
                try {
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer ret;
                    // Direct Java call on the servant, with no marshalling.
                    ret = _localServant.obtain_pull_consumer();
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                    return ret;
                } catch(RuntimeException _sex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_sex);
                    }
                    throw _sex;
                } catch(Error _ex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                    }
                    throw _ex;
                } finally {
                    // Balances the _servant_preinvoke whenever the direct call returns or throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    } // obtain_pull_consumer

    // Implementation of @omg.org/CosEventChannelAdmin/SupplierAdmin@obtain_push_consumer()
    public ProxyPushConsumer obtain_push_consumer() {
        // Same flow as obtain_pull_consumer, except the result is decoded or returned as a
        // ProxyPushConsumer.
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("obtain_push_consumer", true);
                    _is = _invoke(_os);
                    return ProxyPushConsumerHelper.read(_is);
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
		    String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
		} catch(org.omg.CORBA.NO_RESPONSE _nr) {
		    // Same minor-code rule as the pull variant: this one code yields null, others
		    // propagate.
		    if (_nr.minor == 0x4F4D0063){
			return null;
		    } else {
			throw _nr;
		    }
                } catch(org.omg.CORBA.portable.RemarshalException _rm) {
                    // Resend requested by the ORB; the loop marshals the call again from scratch.
                    continue;
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("obtain_push_consumer", _opsClass);
                if (_so == null) {
                   continue;
                }
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations _localServant;
                try {
                    _localServant = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminOperations) _so.servant;
                } catch(ClassCastException _cce) {
                    // servant is not a direct implementation: dispatch through its invoke handler
                    org.omg.CORBA.portable.InputStream _is = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
                        com.inprise.vbroker.orb.VBResponseHandler handler =
                            com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),
                                                _orb().create_output_stream());

                        // Dispatch by operation name for a servant reachable only through an
                        // invoke handler.
                        _is = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("obtain_push_consumer", _os.create_input_stream(), handler).create_input_stream();
                        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer ret = ProxyPushConsumerHelper.read(_is);
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                        }
                        return ret;
                    } catch(RuntimeException _sex) {
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_sex);
                        }
                        throw _sex;
                    } catch(Error _ex) {
                        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                        }
                        throw _ex;
                    } finally {
                        _servant_postinvoke(_so);
                        _releaseReply(_is);
                    }
                }
                try {
                    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer ret;
                    ret = _localServant.obtain_push_consumer();
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                    return ret;
                } catch(RuntimeException _sex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_sex);
                    }
                    throw _sex;
                } catch(Error _ex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                    }
                    throw _ex;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    } // obtain_push_consumer
} // class _SupplierAdminStub
