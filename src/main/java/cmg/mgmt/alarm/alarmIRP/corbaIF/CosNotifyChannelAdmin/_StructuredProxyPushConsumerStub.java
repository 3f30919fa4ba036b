/*
 * Client-side proxy for a structured push consumer. connect_structured_push_supplier is marshalled
 * here, either as a remote request or, when the ORB reports the target as local, as a call on the
 * co-located servant. Pushing events, disconnecting and offer_change are passed to two helper
 * stubs. _set_delegate creates those stubs and binds them to this stub's delegate, so these calls
 * depend on a delegate having been set first.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplierHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._StructuredPushConsumerStub;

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

public class _StructuredProxyPushConsumerStub extends _ProxyConsumerStub implements StructuredProxyPushConsumer
{
  /**
   * Given to _servant_preinvoke so a co-located servant can be checked against the operations
   * interface.
   */
  public static final Class _opsClass = StructuredProxyPushConsumerOperations.class;

  /**
   * Ids returned by _ids, this interface first, then each interface it inherits.
   */
  private static String[] __ids =
  {
    "IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPushConsumer:1.0",
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0",
    "IDL:omg.org/CosNotification/QoSAdmin:1.0",
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
    "IDL:omg.org/CosNotifyComm/StructuredPushConsumer:1.0",
    "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"
  };

  /**
   * Raises AlreadyConnected when a supplier is already attached; a remote reply carrying any other
   * user exception becomes UNKNOWN.
   */
  public void connect_structured_push_supplier(StructuredPushSupplier supplier)
    throws AlreadyConnected
  {
    // Remote call; retried (after re-checking locality) on remarshal
    while (!_is_local())
    {
      InputStream _in = null;
      Object __user = null;
      try
      {
        // Requests a reply, so _invoke returns only after the server responds or raises.
        OutputStream out = _request("connect_structured_push_supplier", true);
        StructuredPushSupplierHelper.write(out, supplier);

        _in = _invoke(out);

        return;
      }
      catch (ApplicationException _exception)
      {
        // Only a reply id equal to the helper's id is decoded into AlreadyConnected.
        String _exception_id = _exception.getId();
        if (_exception_id.equals(AlreadyConnectedHelper.id())) {
          throw AlreadyConnectedHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      catch (NO_RESPONSE _exception)
      {
        // This single minor code makes a NO_RESPONSE count as success; every other minor code
        // propagates.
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
        // Releasing here covers the return, the thrown cases and the remarshal loop-back alike.
        _releaseReply(_in);
      }
    }

    Object __user = null;
    // A null servant object sends control back into this method, which re-tests locality before
    // choosing a path.
    ServantObject _so = _servant_preinvoke("connect_structured_push_supplier", _opsClass);
    if (_so == null)
    {
      connect_structured_push_supplier(supplier);
      return;
    }
    StructuredProxyPushConsumerOperations _self;
    try {
      // If the cast fails, the servant is driven through InvokeHandler with marshalled streams
      // instead of a direct Java call.
      _self = (StructuredProxyPushConsumerOperations)_so.servant;
    }
    catch (ClassCastException e)
    {
      InputStream _in = null;
      try
      {
        OutputStream out = _orb().create_output_stream();
        // get_exflag on this handler later tells whether the servant answered with an exception.
        VBResponseHandler handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());

        StructuredPushSupplierHelper.write(out, supplier);

        OutputStream reply = ((InvokeHandler)_so.servant)._invoke("connect_structured_push_supplier", out.create_input_stream(), handler);

        _in = reply.create_input_stream();
        if ((handler.get_exflag()))
        {
          // With the flag set, the reply begins with the exception id; a second stream over the
          // reply is used to read the full exception.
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
        // Always undoes the preinvoke and frees the reply, whichever way the block exits.
        _servant_postinvoke(_so);

        _releaseReply(_in);
      }
    }

    // Calls the servant directly, telling a ServantObjectExt about normal or exceptional
    // completion before returning or rethrowing.
    try {
      _self.connect_structured_push_supplier(supplier);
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
    // The superclass delegate goes in first; the push-consumer and publish helper stubs then get
    // the same delegate.
    super._set_delegate(del);

    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPushConsumer = new _StructuredPushConsumerStub();

    ((ObjectImpl)this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPushConsumer)._set_delegate(del);
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish = new _NotifyPublishStub();

    ((ObjectImpl)this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish)._set_delegate(del);
  }

  /**
   * Null until _set_delegate runs; push_structured_event and disconnect_structured_push_consumer
   * call through it.
   */
  public StructuredPushConsumer __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPushConsumer = null;

  public NotifyPublish __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish = null;

  /**
   * Passes the event to the push-consumer helper stub, which marshals the call.
   */
  public void push_structured_event(StructuredEvent event)
    throws Disconnected
  {
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPushConsumer.push_structured_event(event);
  }

  public void disconnect_structured_push_consumer()
  {
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPushConsumer.disconnect_structured_push_consumer();
  }

  /**
   * Returns the shared static array itself.
   */
  @Override
  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Handled by the NotifyPublish helper stub created in _set_delegate.
   */
  public void offer_change(EventType[] added, EventType[] removed)
    throws InvalidEventType
  {
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish.offer_change(added, removed);
  }

}
