/*
 * Client-side stub for a notification-channel push supplier proxy. It sends resume, suspend and
 * consumer-connect calls either to a remote object or straight to a servant in the same process,
 * and it relays two inherited operations through helper stubs. Each of the three direct operations
 * loops: a remote call builds a request, maps declared user exceptions by repository ID and
 * retries on remarshal. A local call gets the servant through preinvoke and calls it directly or,
 * when the servant only implements the generic invoke handler, through an in-memory marshalled
 * dispatch. _set_delegate must run before subscription_change or disconnect_push_supplier, because
 * it creates the helper stubs they call and binds them to this stub's delegate.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifySubscribeStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._PushSupplierStub;

/**
 * Client stub for the push supplier proxy object in the notification
 * channel.
 */

public class _ProxyPushSupplierStub extends _ProxySupplierStub implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplier
{
  /**
   * Passed to _servant_preinvoke on every local call to name the operations interface the servant
   * is looked up for; the local path then casts the servant to this same interface.
   */
  public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations.class;
  /**
   * Repository IDs, with the most derived interface first and then the inherited ones; _ids()
   * hands these to the ORB's type checks such as _is_a.
   */
  private static String __ids[] = {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushSupplier:1.0", 
    "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0", 
    "IDL:omg.org/CosNotification/QoSAdmin:1.0", 
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
    "IDL:omg.org/CosNotifyComm/PushSupplier:1.0",
    "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
    "IDL:omg.org/CosEventComm/PushSupplier:1.0"};

    /**
     * Returns the static array itself, so a change made by any caller is seen by every instance of
     * this stub.
     */
    public String[] _ids() { return __ids; }

/**
 * Helper stubs for inherited interfaces. Each is null until _set_delegate runs, and all of them
 * then share this stub's delegate.
 */
public PushSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushSupplier;
public NotifySubscribe __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe;
public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier;

  /**
   * Follows the flow shared by all three stub operations: remote request or local servant, chosen
   * again on each loop pass. It raises ConnectionAlreadyActive or NotConnected when the target
   * reports them.
   */
  public void resume_connection() throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
  {
    // Stays null on the remote path; it is set only when preinvoke yields a servant, and that is
    // the only way the loop ends without returning or throwing.
    org.omg.CORBA.portable.ServantObject so$ = null;
     while(true) {
      // Re-evaluated on every pass, so a retry after a remarshal or a failed preinvoke can switch
      // between the remote and local paths.
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream in$ = null;
        try {
          org.omg.CORBA.portable.OutputStream out$ = null;
          // The true flag asks for a reply. The operation takes no arguments, so the request is
          // sent with only its header.
          out$ = _request("resume_connection", true);
          in$ = _invoke(out$);
          // Returning inside the try still runs the finally block, so the reply stream is released
          // on success too.
          return ;
        }catch(org.omg.CORBA.portable.ApplicationException ex$) {
          // An ApplicationException carries a declared user exception, and its repository ID
          // selects the helper that unmarshals it from the reply stream.
          String id$ = ex$.getId();
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.read(ex$.getInputStream());
          }
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(ex$.getInputStream());
          }
          // A user exception whose ID matches neither declared exception becomes an UNKNOWN system
          // exception that carries that ID in its message.
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ id$);
        } catch(org.omg.CORBA.NO_RESPONSE ex$) {
          // A NO_RESPONSE with this one minor code is treated as a completed call; any other minor
          // code is rethrown to the caller.
          if(ex$.minor == 1330446435) {
                    return ;
          }
          else
            throw ex$;
        } catch(org.omg.CORBA.portable.RemarshalException ex$) {
          // A RemarshalException restarts the loop, so the request is built and sent again from
          // scratch.
          continue;
        } finally {
          this._releaseReply(in$);
        }
      } else {
        // Preinvoke returns null when the call cannot be served locally; the loop then runs again
        // and checks _is_local once more.
        so$ = _servant_preinvoke("resume_connection", _opsClass);
        if(so$ != null)
          break;
      }
    }//end of while
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations _servant = null;
    try {
      // The cast works when the servant implements the operations interface directly; a
      // ClassCastException sends the call down the slower invoke-handler path below.
      _servant = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations)so$.servant;
    } catch(ClassCastException cce$) {
      // the servant is not a direct implementation, use the slow dynamic invocation way.
      org.omg.CORBA.portable.InputStream in$ = null;
      try {
        org.omg.CORBA.portable.OutputStream out$ = null;
        com.inprise.vbroker.orb.VBResponseHandler handler$ =null;
          // A scratch stream with nothing written, because there are no arguments. It becomes the
          // request body through create_input_stream.
          out$ = _orb().create_output_stream();
          // The handler is built on two fresh output streams, and its exception flag later shows
          // whether the servant's reply holds a user exception.
          handler$ = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
        org.omg.CORBA.portable.InputStream in2$ = null;
        // The servant dispatches by operation name and returns the reply written into an output
        // stream.
        out$ = ((org.omg.CORBA.portable.InvokeHandler)so$.servant)._invoke("resume_connection", out$.create_input_stream(), handler$);
        in2$ = out$.create_input_stream();
        in$ = in2$;
        if (handler$.get_exflag()) {
              // When the exception flag is set, the reply begins with the exception's repository
              // ID string.
              String id$ = in2$.read_string();
              
              // These literal IDs play the role of the helper id() values used on the remote path,
              // so a change to an exception's ID must be made in both places.
              if (id$.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyActive:1.0")) {
                   // A fresh input stream from out$ lets the helper read the reply from its start,
                   // including the ID already consumed from in2$.
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.read(out$.create_input_stream());
              }
              else
              if (id$.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) {
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(out$.create_input_stream());
              }
        }
        // Completion is reported only to servant objects of the extended type. The plain
        // ServantObject has no completion callbacks.
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive ex$) {
        // Each failure is reported to the servant object and then rethrown unchanged, so the
        // caller sees the same exception the servant raised.
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.RuntimeException ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.Error ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } finally {
        // Postinvoke pairs with the earlier successful preinvoke and must run whether the dispatch
        // succeeded or failed; the reply stream is released after it.
        _servant_postinvoke(so$);
        _releaseReply(in$);
      }
      // Returns here so control never reaches the direct call below, where _servant would still be
      // null.
      return ;
    }
    try {
      // A direct Java call with no marshalling, so the servant sees the call as made from this
      // thread.
      _servant.resume_connection();
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.RuntimeException ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.Error ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } finally {
      // Closes the preinvoke on success and on every exception branch alike.
      this._servant_postinvoke(so$);
    }
  }

  /**
   * Same flow as resume_connection, except that the declared failures here are
   * ConnectionAlreadyInactive and NotConnected.
   */
  public void suspend_connection() throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected
  {
    org.omg.CORBA.portable.ServantObject so$ = null;
     while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream in$ = null;
        try {
          org.omg.CORBA.portable.OutputStream out$ = null;
          out$ = _request("suspend_connection", true);
          in$ = _invoke(out$);
          return ;
        }catch(org.omg.CORBA.portable.ApplicationException ex$) {
          String id$ = ex$.getId();
          // Same mapping as in resume_connection: the ID picks the helper, and any undeclared ID
          // becomes UNKNOWN just below.
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.read(ex$.getInputStream());
          }
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(ex$.getInputStream());
          }
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ id$);
        } catch(org.omg.CORBA.NO_RESPONSE ex$) {
          // The same single minor code as in resume_connection counts as completion; every other
          // NO_RESPONSE propagates.
          if(ex$.minor == 1330446435) {
                    return ;
          }
          else
            throw ex$;
        } catch(org.omg.CORBA.portable.RemarshalException ex$) {
          continue;
        } finally {
          this._releaseReply(in$);
        }
      } else {
        // A null result repeats the loop, as in resume_connection.
        so$ = _servant_preinvoke("suspend_connection", _opsClass);
        if(so$ != null)
          break;
      }
    }//end of while
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations _servant = null;
    try {
      _servant = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations)so$.servant;
    } catch(ClassCastException cce$) {
      // the servant is not a direct implementation, use the slow dynamic invocation way.
      org.omg.CORBA.portable.InputStream in$ = null;
      try {
        org.omg.CORBA.portable.OutputStream out$ = null;
        com.inprise.vbroker.orb.VBResponseHandler handler$ =null;
          out$ = _orb().create_output_stream();
          handler$ = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
        org.omg.CORBA.portable.InputStream in2$ = null;
        // A dynamic dispatch with an empty request body, as in resume_connection.
        out$ = ((org.omg.CORBA.portable.InvokeHandler)so$.servant)._invoke("suspend_connection", out$.create_input_stream(), handler$);
        in2$ = out$.create_input_stream();
        in$ = in2$;
        if (handler$.get_exflag()) {
              String id$ = in2$.read_string();
              
              // A literal ID that stands for the ConnectionAlreadyInactive helper ID on the remote
              // path; the two must stay equal.
              if (id$.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyInactive:1.0")) {
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.read(out$.create_input_stream());
              }
              else
              if (id$.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) {
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnectedHelper.read(out$.create_input_stream());
              }
        }
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.RuntimeException ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.Error ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } finally {
        // Postinvoke runs before the reply is released, matching the order used by the other
        // operations.
        _servant_postinvoke(so$);
        _releaseReply(in$);
      }
      return ;
    }
    try {
      _servant.suspend_connection();
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.RuntimeException ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.Error ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } finally {
      this._servant_postinvoke(so$);
    }
  }

  /**
   * The only stub operation here with an argument. The consumer reference is marshalled on the
   * remote and dynamic paths and passed as is on the direct path. It raises AlreadyConnected or
   * TypeError when the target reports them.
   */
  public void connect_any_push_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer push_consumer) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError
  {
    org.omg.CORBA.portable.ServantObject so$ = null;
     while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream in$ = null;
        try {
          org.omg.CORBA.portable.OutputStream out$ = null;
          out$ = _request("connect_any_push_consumer", true);
          // The argument follows the request header. On a remarshal retry the loop builds a new
          // request and writes the argument into it again.
          cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerHelper.write(out$, push_consumer);
          in$ = _invoke(out$);
          return ;
        }catch(org.omg.CORBA.portable.ApplicationException ex$) {
          String id$ = ex$.getId();
          // The exceptions come from the event-channel admin module rather than the notify-channel
          // module used by the other two operations.
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(ex$.getInputStream());
          }
          if (id$.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.id())) {
            throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(ex$.getInputStream());
          }
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ id$);
        } catch(org.omg.CORBA.NO_RESPONSE ex$) {
          if(ex$.minor == 1330446435) {
                    return ;
          }
          else
            throw ex$;
        } catch(org.omg.CORBA.portable.RemarshalException ex$) {
          continue;
        } finally {
          this._releaseReply(in$);
        }
      } else {
        // As in the other operations, only a non-null servant object ends the loop.
        so$ = _servant_preinvoke("connect_any_push_consumer", _opsClass);
        if(so$ != null)
          break;
      }
    }//end of while
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations _servant = null;
    try {
      _servant = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyPushSupplierOperations)so$.servant;
    } catch(ClassCastException cce$) {
      // the servant is not a direct implementation, use the slow dynamic invocation way.
      org.omg.CORBA.portable.InputStream in$ = null;
      try {
        org.omg.CORBA.portable.OutputStream out$ = null;
        com.inprise.vbroker.orb.VBResponseHandler handler$ =null;
          out$ = _orb().create_output_stream();
          handler$ = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
        // The consumer reference is marshalled into the scratch stream, which then becomes the
        // request body the servant reads.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerHelper.write(out$, push_consumer);
        org.omg.CORBA.portable.InputStream in2$ = null;
        out$ = ((org.omg.CORBA.portable.InvokeHandler)so$.servant)._invoke("connect_any_push_consumer", out$.create_input_stream(), handler$);
        in2$ = out$.create_input_stream();
        in$ = in2$;
        if (handler$.get_exflag()) {
              String id$ = in2$.read_string();
              
              // A literal ID matched in place of the AlreadyConnected helper ID, which the remote
              // path uses.
              if (id$.equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0")) {
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.read(out$.create_input_stream());
              }
              else
              if (id$.equals("IDL:omg.org/CosEventChannelAdmin/TypeError:1.0")) {
                   throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(out$.create_input_stream());
              }
        }
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.RuntimeException ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } catch( java.lang.Error ex$) {
        if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
         ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
        throw ex$;
      } finally {
        _servant_postinvoke(so$);
        _releaseReply(in$);
      }
      return ;
    }
    try {
      // On the direct path the servant receives the caller's reference object itself, not an
      // unmarshalled copy.
      _servant.connect_any_push_consumer(push_consumer);
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).normalCompletion();
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.RuntimeException ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } catch( java.lang.Error ex$) {
      if((so$ instanceof org.omg.CORBA.portable.ServantObjectExt))
       ((org.omg.CORBA.portable.ServantObjectExt)so$).exceptionalCompletion(ex$);
      throw ex$;
    } finally {
      this._servant_postinvoke(so$);
    }
  }

  /**
   * The superclass delegate is set first, then three new helper stubs are created and bound to the
   * same delegate. Each call replaces any stubs left from an earlier call.
   */
  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) {
    super._set_delegate(delegate);
__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushSupplier = new _PushSupplierStub();
 ((org.omg.CORBA.portable.ObjectImpl) __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_PushSupplier)._set_delegate(delegate);
__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe = new _NotifySubscribeStub();
 ((org.omg.CORBA.portable.ObjectImpl) __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe)._set_delegate(delegate);
__cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PushSupplierStub();
 ((org.omg.CORBA.portable.ObjectImpl) __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier)._set_delegate(delegate);
  }

    /**
     * Forwards to the NotifySubscribe helper stub. If _set_delegate has not run, the field is null
     * and the call throws NullPointerException.
     */
    public void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed) throws InvalidEventType

    {
 __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifySubscribe.subscription_change(added, removed);

    }
    /**
     * Forwards to the CosEventComm push supplier helper stub, which was bound to this stub's
     * delegate in _set_delegate; if that has not run, the call throws NullPointerException.
     */
    public void disconnect_push_supplier()  

    {
 __cmg_mgmt_alarm_alarmIRP_corbaIF_CosEventComm_PushSupplier.disconnect_push_supplier();

    }
}
