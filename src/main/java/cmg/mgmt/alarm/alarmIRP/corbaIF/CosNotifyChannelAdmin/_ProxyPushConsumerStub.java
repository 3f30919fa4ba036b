/*
 * Client-side CORBA proxy for a notification-channel push consumer, the mirror of the
 * pull-supplier stub. connect_any_push_supplier is marshalled either as a remote request or as a
 * call on a same-process servant. offer_change, push and disconnect_push_consumer are forwarded to
 * helper stubs. _set_delegate builds those helpers and binds each to this object's delegate, so it
 * must run before any forwarded call. _ids gives the repository ids of this interface and its
 * bases, most derived first.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;

import com.inprise.vbroker.orb.VBResponseHandler;

public class _ProxyPushConsumerStub extends _ProxyConsumerStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumer {

  /**
   * Handed to _servant_preinvoke as the servant type the co-located path expects.
   */
  public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushConsumerOperations.class;

  // Ids for base interfaces
  private static String[] __ids = {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushConsumer:1.0",
  "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0",
  "IDL:omg.org/CosNotification/QoSAdmin:1.0",
  "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
  "IDL:omg.org/CosNotifyComm/PushConsumer:1.0",
  "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0",
  "IDL:omg.org/CosEventComm/PushConsumer:1.0"};

  @Override
  public String[] _ids ()
  {
    // Hands out the shared static array rather than a per-call copy.
    return __ids;
  } // _ids


  /**
   * Registers the supplier that will push events into this proxy; AlreadyConnected is the only
   * user exception turned back into a typed exception.
   */
  public void connect_any_push_supplier(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier push_supplier) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
  {
          // A RemarshalException (empty catch below) or a null ServantObject restarts the loop;
          // all other outcomes leave the method.
          while (true) { // Used for proxy retries
              if (!_is_local())
              {
                  org.omg.CORBA.portable.InputStream $in = null;
                  try {
                      // Request built with a reply expected, so _invoke reports success or
                      // failure.
                      org.omg.CORBA.portable.OutputStream $out = _request("connect_any_push_supplier", true);
                      cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.write($out, push_supplier);
                      // No result value is unmarshalled; reaching this point means the call
                      // succeeded.
                      $in = _invoke($out);
                      return;
                  } catch( org.omg.CORBA.portable.ApplicationException $ex ) {
                      String _id = $ex.getId();

                      // Matching ids are decoded into AlreadyConnected from the reply body;
                      // unknown user-exception ids are wrapped in UNKNOWN together with the id for
                      // diagnosis.
                      if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
                          throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read($ex.getInputStream());
                      else
                          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                  } catch( org.omg.CORBA.portable.RemarshalException $ex) {
                  } catch( org.omg.CORBA.NO_RESPONSE nr) {
                      // This one NO_RESPONSE minor code counts as success; any other minor value
                      // is thrown to the caller.
                      if (nr.minor==1330446435) return;
                      else throw nr;
                  } finally {
                      // Always executed, including the case where the loop retries after a
                      // remarshal.
                      _releaseReply($in);
                  }
              } // end if
              else
              {
                  // A null ServantObject means no local servant was available on this pass, so
                  // control loops back.
                  org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("connect_any_push_supplier", _opsClass);
                  if (so == null) continue;
                  ProxyPushConsumerOperations servant;
                  try {
                      // A failed cast does not abort the call: the catch falls back to invoking
                      // the servant's InvokeHandler with marshalled arguments.
                      servant = (ProxyPushConsumerOperations)so.servant;
                  } catch (ClassCastException cce) {
                      org.omg.CORBA.portable.InputStream $in = null;
                      try {
                          org.omg.CORBA.portable.OutputStream $out = _orb().create_output_stream();
                          VBResponseHandler _rh =
                              (VBResponseHandler) VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                          cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.write($out, push_supplier);
                          // The servant decodes push_supplier from the input stream and writes its
                          // reply through the response handler; the returned stream holds that
                          // reply.
                          $out = ((org.omg.CORBA.portable.InvokeHandler)so.servant)._invoke("connect_any_push_supplier", $out.create_input_stream(), _rh);
                          $in = $out.create_input_stream();
                          // The exception flag plus a leading AlreadyConnected id selects the
                          // typed exception, which is re-read from a fresh stream so the id is
                          // still at its start.
                          if (((VBResponseHandler) _rh).get_exflag() &&
                               $in.read_string().equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0"))
                              throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read($out.create_input_stream());
                          if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
                      } catch( AlreadyConnected ex ) {
                          if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                          throw ex;
                      } catch( RuntimeException ex) {
                          if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                          throw ex;
                      } catch( Error ex) {
                          if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                          throw ex;
                      } finally {
                          // Releases the servant obtained by _servant_preinvoke on every exit,
                          // then the reply stream.
                          _servant_postinvoke(so);
                          _releaseReply($in);
                      }
                      return;
                  }
                  try {
                      // Fast path: the servant method is called directly with the caller's
                      // reference.
                      servant.connect_any_push_supplier(push_supplier);
                      if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
                  } catch( AlreadyConnected ex ) {
                      if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                      throw ex;
                  } catch( RuntimeException ex) {
                      if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                      throw ex;
                  } catch( Error ex) {
                      if (so instanceof org.omg.CORBA.portable.ServantObjectExt) ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
                      throw ex;
                  } finally {
                      _servant_postinvoke(so);
                  } // end try/catch
                  return;
              } // end else
          } // end while
  } // connect_any_push_supplier


  /**
   * Public helper stubs for the base interfaces, assigned only in _set_delegate.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushConsumer __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushConsumer;
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish;
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer;


  @Override
  public void _set_delegate (org.omg.CORBA.portable.Delegate delegate)
  {
    // Calling super first binds the inherited base stubs; the three helpers then share the same
    // delegate, so every operation reaches one remote object.
    super._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushConsumer = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._PushConsumerStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushConsumer)._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish)._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PushConsumerStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer)._set_delegate(delegate);
  }


  /**
* CosNotifyComm::NotifyPublish
*<dl>
* <dt><b>Arguments:</b>
* <dd>added	A list of event types now being offered.
* <dd>removed	A list of event types no longer being offered.
*
* <dt><b>Implementation: </b>
* <dd>Delegates to the <i>NotifyPublish</i> stub sharing this object's delegate.
</dl>
*
* @exception InvalidEventType  Raised for an invalid event type.
*
* 
*/  public void offer_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish.offer_change(added, removed);
  } // offer_change


  /**
* CosEventComm::PushConsumer
*<dl>
* <dt><b>Arguments: (in)</b>
* <dd>data: Data to be pushed.
</dl>
* @exception Disconnected  Raised when the consumer is disconnected.
*
*
*/  public void push (org.omg.CORBA.Any data) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    // data is forwarded untouched; Disconnected and system exceptions come back from the
    // CosEventComm stub unchanged.
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer.push(data);
  } // push


  /**
* CosEventComm::PushConsumer
*<dl>
* <dt><b>Implementation: </b>
* <dd>Disconnects the push consumer, delegating to the
* CosEventComm <i>PushConsumer</i> stub.
</dl>
*
*
*/  public void disconnect_push_consumer ()
  {
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushConsumer.disconnect_push_consumer();
  } // disconnect_push_consumer


} // class _ProxyPushConsumerStub
