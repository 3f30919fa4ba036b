/*
 * Client proxy for a ConsumerAdmin object: each operation takes no arguments and returns a proxy
 * supplier reference. Each call loops until it returns or throws. If the target is in the same
 * process, the servant is called directly. Otherwise a request goes through the ORB and the reply
 * is decoded. The two methods differ only in the operation name, the result type and the helper
 * that reads it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public
class _ConsumerAdminStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin {

/**
 * Passed to _servant_preinvoke as the interface the local servant is expected to implement.
 */
public static final java.lang.Class   _opsClass = ConsumerAdminOperations.class;
private static java.lang.String   ids[] = {
  "IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0",
};

/**
 * Returns the static array itself, not a copy.
 */
public java.lang.String[]   _ids() { return ids; }

public
cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplier obtain_pull_supplier() {
  while (true) {
    org.omg.CORBA.portable.ServantObject   _so = null;
    if (_is_local()) {
      // no servant available yet: check locality again and retry
      if ((_so = _servant_preinvoke("obtain_pull_supplier", _opsClass)) == null) continue;
      ConsumerAdminOperations   _self = null;
      try {
        // If the local servant does not implement the operations interface, the cast fails and the
        // call goes instead through the servant's InvokeHandler in the catch block.
        _self = (ConsumerAdminOperations)_so.servant;
      } catch (java.lang.ClassCastException   ex) {
        org.omg.CORBA.portable.InputStream   _is = null;
        try {
          // The operation has no arguments, so an empty output stream becomes the request input.
          // The response handler gets two fresh streams of its own, and the reply it produces is
          // read back as an input stream.
          org.omg.CORBA.portable.OutputStream   _output = _orb().create_output_stream();
              com.inprise.vbroker.orb.VBResponseHandler   _handler =
                    com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),
                                                                                 _orb().create_output_stream());
          _is = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke(
                      "obtain_pull_supplier", _output.create_input_stream(), _handler).create_input_stream();
          cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplier   _result =
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplierHelper.read(_is);
          // Completion is reported only to servant objects with the extended interface; a plain
          // ServantObject gets only the postinvoke.
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
          return _result;
        } catch (java.lang.RuntimeException   _ex) {
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error   er) {
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(er);
          throw er;
        } finally {
          // Runs on every outcome, releasing the servant and the reply; _is is still null if
          // _invoke threw.
          _servant_postinvoke(_so);
          _releaseReply(_is);
        }
      }
      try {
        // Direct call on the servant in this process, with no marshalling. Exceptions are reported
        // to the servant object and rethrown unchanged.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplier   _result =   _self.obtain_pull_supplier();
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
        return _result;
      } catch (java.lang.RuntimeException   _ex) {
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
        throw _ex;
      } catch (java.lang.Error   er) {
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(er);
        throw er;
      } finally {
        _servant_postinvoke(_so);
      }
    }
    org.omg.CORBA.portable.InputStream   _is = null;
    try {
      // Remote path, where true means a reply is expected. If the ORB raises RemarshalException,
      // the empty catch lets the finally release the reply and the loop repeats the whole call,
      // checking locality again.
      org.omg.CORBA.portable.OutputStream   _output = _request("obtain_pull_supplier", true);
      _is = _invoke(_output);
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplier   _result =   cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplierHelper.read(_is);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException   ex) {
      java.lang.String   _id = ex.getId();
      throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException   _rx) {
    } catch (org.omg.CORBA.NO_RESPONSE   ex) {
      // A NO_RESPONSE with exactly this minor code makes the call return null instead of throwing.
      // Any other minor code is rethrown.
      if (ex.minor == 1330446435) {
        return null;
      }
      throw ex;
    } finally {
      _releaseReply(_is);
    }
  }
}

/**
 * Same local-then-remote loop as obtain_pull_supplier, but the result is decoded with
 * ProxyPushSupplierHelper.
 */
public
cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier obtain_push_supplier() {
  while (true) {
    org.omg.CORBA.portable.ServantObject   _so = null;
    if (_is_local()) {
      // no servant available yet: check locality again and retry
      if ((_so = _servant_preinvoke("obtain_push_supplier", _opsClass)) == null) continue;
      ConsumerAdminOperations   _self = null;
      try {
        _self = (ConsumerAdminOperations)_so.servant;
      } catch (java.lang.ClassCastException   ex) {
        org.omg.CORBA.portable.InputStream   _is = null;
        try {
          org.omg.CORBA.portable.OutputStream   _output = _orb().create_output_stream();
              com.inprise.vbroker.orb.VBResponseHandler   _handler =
                    com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),
                                                                                 _orb().create_output_stream());
          // Generic dispatch by operation name for a local servant that only offers InvokeHandler;
          // the reply is decoded just like a remote one.
          _is = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke(
                      "obtain_push_supplier", _output.create_input_stream(), _handler).create_input_stream();
          cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier   _result =
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplierHelper.read(_is);
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
          return _result;
        } catch (java.lang.RuntimeException   _ex) {
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error   er) {
          if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(er);
          throw er;
        } finally {
          _servant_postinvoke(_so);
          _releaseReply(_is);
        }
      }
      try {
        // Typed direct call, reached only when the cast above succeeded.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier   _result =   _self.obtain_push_supplier();
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
        return _result;
      } catch (java.lang.RuntimeException   _ex) {
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
        throw _ex;
      } catch (java.lang.Error   er) {
        if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
          ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(er);
        throw er;
      } finally {
        _servant_postinvoke(_so);
      }
    }
    org.omg.CORBA.portable.InputStream   _is = null;
    try {
      // Remote request expecting a reply; a remarshal signal falls through the empty catch and
      // retries the loop.
      org.omg.CORBA.portable.OutputStream   _output = _request("obtain_push_supplier", true);
      _is = _invoke(_output);
      cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier   _result =   cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplierHelper.read(_is);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException   ex) {
      java.lang.String   _id = ex.getId();
      throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException   _rx) {
    } catch (org.omg.CORBA.NO_RESPONSE   ex) {
      // Only this exact minor code maps to a null result; every other NO_RESPONSE still
      // propagates.
      if (ex.minor == 1330446435) {
        return null;
      }
      throw ex;
    } finally {
      _releaseReply(_is);
    }
  }
}

}
