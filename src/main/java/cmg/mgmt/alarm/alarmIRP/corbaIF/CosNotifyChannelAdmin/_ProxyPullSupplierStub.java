/*
 * Client-side CORBA proxy for a notification-channel pull supplier. connect_any_pull_consumer is
 * marshalled here, either as a remote request or as a call on a servant in the same process. The
 * NotifySubscribe and CosEventComm PullSupplier operations are forwarded to helper stubs.
 * _set_delegate creates those helper stubs and gives each one this object's delegate, so it must
 * run before any forwarded call or the helper fields are still null. _ids lists the repository ids
 * this stub answers to, most derived first.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;

import com.inprise.vbroker.orb.VBResponseHandler;

public class _ProxyPullSupplierStub extends _ProxySupplierStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPullSupplier {

  /**
   * Expected servant type handed to _servant_preinvoke on the co-located path; the returned
   * servant is cast to this operations interface.
   */
  public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPullSupplierOperations.class;

  // Ids for base interfaces
  private static String[] __ids = {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPullSupplier:1.0",
  "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
  "IDL:omg.org/CosNotification/QoSAdmin:1.0",
  "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
  "IDL:omg.org/CosNotifyComm/PullSupplier:1.0",
  "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
  "IDL:omg.org/CosEventComm/PullSupplier:1.0"};

  @Override
  public String[] _ids ()
  {
    // Returns the shared static array itself, so every instance reports the same ids.
    return __ids;
  } // _ids


  /**
   * Connects a consumer that receives events in pull style; AlreadyConnected is the only user
   * exception decoded, on both the remote and the co-located path.
   */
  public void connect_any_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer pull_consumer) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected
  {
          // Only two cases go round the loop again: a RemarshalException on the remote path (its
          // catch is empty) or a null ServantObject on the local path; every other branch returns
          // or throws.
          while (true) { // Used for proxy retries
              // The local-versus-remote test is repeated on each pass, so a retry can take the
              // other path.
              if (!_is_local())
              {
                  org.omg.CORBA.portable.InputStream $in = null;
                  try {
                      // The true flag asks for a reply, so _invoke below waits for the outcome
                      // instead of firing one-way.
                      org.omg.CORBA.portable.OutputStream $out = _request("connect_any_pull_consumer", true);
                      cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.write($out, pull_consumer);
                      // A normal reply carries no result value, so the method returns as soon as
                      // _invoke comes back.
                      $in = _invoke($out);
                      return;
                  } catch( org.omg.CORBA.portable.ApplicationException $ex ) {
                      String _id = $ex.getId();

                      // The exception id from the reply picks the branch: a match for
                      // AlreadyConnected is unmarshalled from the reply stream and rethrown as the
                      // typed exception, any other id becomes CORBA UNKNOWN carrying that id.
                      if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
                          throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read($ex.getInputStream());
                      else
                          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                  } catch( org.omg.CORBA.portable.RemarshalException $ex) {
                  } catch( org.omg.CORBA.NO_RESPONSE nr) {
                      // A NO_RESPONSE with exactly this minor code is treated as a completed call
                      // and returns quietly; any other minor code propagates to the caller.
                      if (nr.minor==1330446435) return;
                      else throw nr;
                  } finally {
                      // Runs on every exit from the try, including the normal return, a thrown
                      // exception and the remarshal retry.
                      _releaseReply($in);
                  }
              } // end if
              else
              {
                  // Asks for a co-located servant for this operation; a null result sends control
                  // back to the top of the loop.
                  org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("connect_any_pull_consumer", _opsClass);
                  if (so == null) continue;
                  ProxyPullSupplierOperations servant;
                  try {
                      // If the servant does not implement the operations interface, the catch
                      // below dispatches through its InvokeHandler with marshalled streams instead
                      // of a direct call.
                      servant = (ProxyPullSupplierOperations)so.servant;
                  } catch (ClassCastException cce) {
                      org.omg.CORBA.portable.InputStream $in = null;
                      try {
                          // The argument is written to a fresh output stream and turned into an
                          // input stream for the servant's _invoke; the two extra streams go to
                          // the response handler.
                          org.omg.CORBA.portable.OutputStream $out = _orb().create_output_stream();
                          VBResponseHandler _rh =
                              (VBResponseHandler) VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
                          cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.write($out, pull_consumer);
                          $out = ((org.omg.CORBA.portable.InvokeHandler)so.servant)._invoke("connect_any_pull_consumer", $out.create_input_stream(), _rh);
                          $in = $out.create_input_stream();
                          // When the handler's exception flag is set, the reply starts with the
                          // exception's repository id; because $in has already consumed that id,
                          // AlreadyConnected is read from a new input stream over the whole reply.
                          if (((VBResponseHandler) _rh).get_exflag() &&
                               $in.read_string().equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0"))
                              throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read($out.create_input_stream());
                          // Only ServantObjectExt carries completion callbacks, so the outcome is
                          // reported only when the servant object supports that interface.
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
                          // Pairs with _servant_preinvoke above and runs whether the call
                          // succeeded or threw, before the reply stream is released.
                          _servant_postinvoke(so);
                          _releaseReply($in);
                      }
                      return;
                  }
                  try {
                      // Direct Java call on the local servant, with no marshalling of
                      // pull_consumer.
                      servant.connect_any_pull_consumer(pull_consumer);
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
  } // connect_any_pull_consumer


  /**
   * Helper stubs for the inherited interfaces; they stay null until _set_delegate fills them.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PullSupplier;
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe;
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier;


  @Override
  public void _set_delegate (org.omg.CORBA.portable.Delegate delegate)
  {
    // The superclass is given the delegate first, then each helper stub is built and bound to the
    // same delegate, so all of them reach one target object.
    super._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PullSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._PullSupplierStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PullSupplier)._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifySubscribeStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe)._set_delegate(delegate);
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullSupplierStub ();
    ((org.omg.CORBA.portable.ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier)._set_delegate(delegate);
  }


  /**
* CosNotifyComm::NotifySubscribe
*<dl>
* <dt><b>Implementation: </b>
* <dd>Delegates to the <i>NotifySubscribe</i> stub sharing this object's delegate.
</dl>
* @param added  A list of event types for which a consumer has just
* expressed interest.
* @param removed
* A list of event types for which the Consumer has just withdrawn interest
* @exception InvalidEventType  Raised for an invalid event type.
*
*
*/  public void subscription_change (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType
  {
    // A null helper field here means _set_delegate has not been called yet.
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe.subscription_change(added, removed);
  } // subscription_change


  /**
* CosEventComm::PullSupplier
*<dl>
* <dt><b>Implementation: </b>
* <dd>Pulls event data from the supplier, delegating to the
* CosEventComm <i>PullSupplier</i> stub.
</dl>
* @return Any
* @exception Disconnected  Raised when the supplier is disconnected.
*
*
*/  public org.omg.CORBA.Any pull() throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.pull();
  } // pull


  /**
* CosEventComm::PullSupplier
* <dl>
* <dt><b>Arguments</b>
* <dd>has_event:
<dd>is a boolean holder for checking if an event is supplied. 
<dt><b>Implementation: </b>
* <dd>Tries to pull event data from the supplier, delegating to the
* CosEventComm <i>PullSupplier</i> stub.
</dl>
* @return Any
* @exception Disconnected  Raised when the supplier is disconnected.
*
*
*/  public org.omg.CORBA.Any try_pull (org.omg.CORBA.BooleanHolder has_event) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected
  {
    // The holder is passed straight through, so has_event is set by the CosEventComm stub's reply.
    return __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.try_pull(has_event);
  } // try_pull


  /**
* CosEventComm::PullSupplier
*<dl>
* <dt><b>Implementation: </b>
* <dd>Disconnects the pull supplier, delegating to the
* CosEventComm <i>PullSupplier</i> stub.
</dl>
*
*/  public void disconnect_pull_supplier ()
  {
    __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PullSupplier.disconnect_pull_supplier();
  } // disconnect_pull_supplier


} // class _ProxyPullSupplierStub
