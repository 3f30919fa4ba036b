/*
 * Client-side proxy for a structured pull supplier. connect_structured_pull_consumer is marshalled
 * here, either as a remote request or, when the ORB reports the target as local, as a call on the
 * co-located servant. The pull, try-pull, disconnect and subscription_change calls are passed to
 * two helper stubs. _set_delegate creates those stubs and binds them to this object's delegate, so
 * these calls depend on a delegate having been set. _ids reports the repository ids this stub
 * answers to.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumerHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifySubscribeStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._StructuredPullSupplierStub;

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

public class _StructuredProxyPullSupplierStub extends _ProxySupplierStub implements StructuredProxyPullSupplier
{
  /**
   * Passed to _servant_preinvoke so the ORB can match a co-located servant against the operations
   * interface.
   */
  public static final Class _opsClass = StructuredProxyPullSupplierOperations.class;

  /**
   * Repository ids returned by _ids, the most derived interface first, followed by each inherited
   * interface this object supports.
   */
  private static String[] __ids =
  {
    "IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPullSupplier:1.0",
    "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
    "IDL:omg.org/CosNotification/QoSAdmin:1.0",
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
    "IDL:omg.org/CosNotifyComm/StructuredPullSupplier:1.0",
    "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"
  };

  /**
   * Throws AlreadyConnected when the proxy already has a consumer; any other user exception in a
   * remote reply is turned into UNKNOWN.
   */
  public void connect_structured_pull_consumer(StructuredPullConsumer consumer)
    throws AlreadyConnected
  {
    // Remote call; retried (after re-checking locality) on remarshal
    while (!_is_local())
    {
      InputStream _in = null;
      Object __user = null;
      try
      {
        // The true flag asks for a reply, so _invoke waits until the server answers or raises.
        OutputStream out = _request("connect_structured_pull_consumer", true);
        StructuredPullConsumerHelper.write(out, consumer);

        _in = _invoke(out);

        return;
      }
      catch (ApplicationException _exception)
      {
        // Comparing the reply's exception id with the helper's id is what lets the typed
        // AlreadyConnected be rebuilt from the reply stream.
        String _exception_id = _exception.getId();
        if (_exception_id.equals(AlreadyConnectedHelper.id())) {
          throw AlreadyConnectedHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      catch (NO_RESPONSE _exception)
      {
        // A NO_RESPONSE with this one minor code is treated as a finished call; any other minor
        // code is rethrown.
        if (_exception.minor == 1330446435) {
          return;
        }
        throw _exception;
      }
      catch (RemarshalException _exception)
      {
      }
      finally
      {
        // Runs on every exit from the try, including the remarshal retry, so each reply stream is
        // released before the next attempt.
        _releaseReply(_in);
      }
    }

    Object __user = null;
    // Local path: asks the ORB for the co-located servant. A null result means it cannot be used,
    // so the method calls itself and goes back through the locality check.
    ServantObject _so = _servant_preinvoke("connect_structured_pull_consumer", _opsClass);
    if (_so == null)
    {
      connect_structured_pull_consumer(consumer);
      return;
    }
    StructuredProxyPullSupplierOperations _self;
    try {
      // A servant that does not implement the operations interface is reached through its
      // InvokeHandler instead, using streams just as a remote call would.
      _self = (StructuredProxyPullSupplierOperations)_so.servant;
    }
    catch (ClassCastException e)
    {
      InputStream _in = null;
      try
      {
        OutputStream out = _orb().create_output_stream();
        // The handler records whether the servant's reply holds an exception, which get_exflag
        // reads back below.
        VBResponseHandler handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());

        StructuredPullConsumerHelper.write(out, consumer);

        OutputStream reply = ((InvokeHandler)_so.servant)._invoke("connect_structured_pull_consumer", out.create_input_stream(), handler);

        _in = reply.create_input_stream();
        if ((handler.get_exflag()))
        {
          // When the flag is set, the reply starts with the exception's repository id; the
          // exception is then read from a fresh stream over the same reply.
          String _exception_id = _in.read_string();

          if (_exception_id.equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0")) {
            throw AlreadyConnectedHelper.read(reply.create_input_stream());
          }
        }

        if ((_so instanceof ServantObjectExt)) {
          ((ServantObjectExt)_so).normalCompletion();
        }

        return;
      }
      catch (AlreadyConnected ue)
      {
        if ((_so instanceof ServantObjectExt)) {
          ((ServantObjectExt)_so).exceptionalCompletion(ue);
        }
        throw ue;
      } catch (RuntimeException re) {
        if ((_so instanceof ServantObjectExt)) {
          ((ServantObjectExt)_so).exceptionalCompletion(re);
        }
        throw re;
      } catch (Error er) {
        if ((_so instanceof ServantObjectExt)) {
          ((ServantObjectExt)_so).exceptionalCompletion(er);
        }
        throw er;
      }
      finally
      {
        // Postinvoke and reply release run on success and on failure, pairing with the preinvoke
        // above.
        _servant_postinvoke(_so);

        _releaseReply(_in);
      }
    }

    // Direct call on the servant. Completion is reported to a ServantObjectExt on success, and on
    // each caught exception before it is rethrown.
    try {
      _self.connect_structured_pull_consumer(consumer);
      if ((_so instanceof ServantObjectExt)) {
        ((ServantObjectExt)_so).normalCompletion();
      }
    }
    catch (AlreadyConnected ue)
    {
      if ((_so instanceof ServantObjectExt)) {
        ((ServantObjectExt)_so).exceptionalCompletion(ue);
      }
      throw ue;
    } catch (RuntimeException re) {
      if ((_so instanceof ServantObjectExt)) {
        ((ServantObjectExt)_so).exceptionalCompletion(re);
      }
      throw re;
    } catch (Error er) {
      if ((_so instanceof ServantObjectExt)) {
        ((ServantObjectExt)_so).exceptionalCompletion(er);
      }
      throw er;
    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }

  @Override
  public void _set_delegate(Delegate del)
  {
    // The base delegate is set first; both helper stubs then share that delegate, so their calls
    // reach the same object.
    super._set_delegate(del);

    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier = new _StructuredPullSupplierStub();

    ((ObjectImpl)this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier)._set_delegate(del);
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe = new _NotifySubscribeStub();

    ((ObjectImpl)this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe)._set_delegate(del);
  }

  /**
   * Stays null until _set_delegate runs; the pull and disconnect methods below depend on it.
   */
  public StructuredPullSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier = null;

  public NotifySubscribe __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe = null;

  /**
   * Forwards to the pull-supplier helper stub, which does its own marshalling.
   */
  public StructuredEvent pull_structured_event()
    throws Disconnected
  {
    return this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier.pull_structured_event();
  }

  /**
   * The caller's holder is handed straight to the helper stub along with the call.
   */
  public StructuredEvent try_pull_structured_event(BooleanHolder holder)
    throws Disconnected
  {
    return this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier.try_pull_structured_event(holder);
  }

  public void disconnect_structured_pull_supplier()
  {
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullSupplier.disconnect_structured_pull_supplier();
  }

  @Override
  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Forwarded to the NotifySubscribe helper, the second stub bound in _set_delegate.
   */
  public void subscription_change(EventType[] added, EventType[] removed)
    throws InvalidEventType
  {
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe.subscription_change(added, removed);
  }

}
