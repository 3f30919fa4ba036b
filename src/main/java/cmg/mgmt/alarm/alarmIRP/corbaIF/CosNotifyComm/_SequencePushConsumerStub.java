/*
 * Client-side proxy for the sequence push consumer interface: it disconnects the consumer and
 * pushes batches of structured events to it. Both methods send remote requests while the reference
 * is not collocated, retrying after a remarshal. When the object is local they dispatch to the
 * servant from _servant_preinvoke, either directly or, if the servant is not of the operations
 * type, through generic invocation with marshalled streams. Every local dispatch reports normal or
 * exceptional completion to an extended servant object and ends with _servant_postinvoke; the push
 * method also maps a Disconnected reply to the checked exception.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class _SequencePushConsumerStub extends _NotifyPublishStub implements SequencePushConsumer {
   /**
    * Type that the local servant must implement for the direct-call path; any other servant goes
    * through generic invocation.
    */
   public static final Class _opsClass = SequencePushConsumerOperations.class;
   /**
    * Ids returned by _ids, this interface first, then the inherited NotifyPublish id.
    */
   private static String[] __ids = new String[]{"IDL:omg.org/CosNotifyComm/SequencePushConsumer:1.0", "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"};

   public String[] _ids() {
      return __ids;
   }

   public void disconnect_sequence_push_consumer() {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("disconnect_sequence_push_consumer", true);
            _in = this._invoke(_out);
            return;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            // This exact minor code ends the disconnect as if it succeeded; other NO_RESPONSE
            // codes are rethrown.
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            return;
         } catch (RemarshalException _remarshal) {
         } finally {
            // Releases the reply on every exit; a swallowed RemarshalException sends control round
            // the loop for another attempt.
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("disconnect_sequence_push_consumer", _opsClass);
      // A null servant object restarts the whole method from the locality check.
      if (_so == null) {
         this.disconnect_sequence_push_consumer();
      } else {
         SequencePushConsumerOperations _localServant;
         try {
            _localServant = (SequencePushConsumerOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               _in = ((InvokeHandler)_so.servant)._invoke("disconnect_sequence_push_consumer", _out.create_input_stream(), _handler).create_input_stream();
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
            } catch (RuntimeException _rex) {
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(_rex);
               }

               throw _rex;
            } catch (Error _err) {
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(_err);
               }

               throw _err;
            } finally {
               this._servant_postinvoke(_so);
               this._releaseReply(_in);
            }

            return;
         }

         try {
            _localServant.disconnect_sequence_push_consumer();
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).normalCompletion();
            }
         } catch (RuntimeException _rex) {
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).exceptionalCompletion(_rex);
            }

            throw _rex;
         } catch (Error _err) {
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).exceptionalCompletion(_err);
            }

            throw _err;
         } finally {
            this._servant_postinvoke(_so);
         }

      }
   }

   /**
    * Sends one batch of structured events and returns nothing on success; Disconnected is the only
    * declared failure.
    */
   public void push_structured_events(StructuredEvent[] notifications) throws Disconnected {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("push_structured_events", true);
            // The batch is the request's only argument and is written into the request stream
            // before _invoke sends it.
            EventBatchHelper.write(_out, notifications);
            _in = this._invoke(_out);
            return;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            // A Disconnected reply is decoded and thrown as the checked exception; any other user
            // exception id becomes UNKNOWN.
            if (_id.equals(DisconnectedHelper.id())) {
               throw DisconnectedHelper.read(_userEx.getInputStream());
            }

            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            // With the tolerated minor code the push returns normally even though no reply
            // arrived.
            return;
         } catch (RemarshalException _remarshal) {
         } finally {
            // Runs on return, on throw and before each remarshal retry of the loop.
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("push_structured_events", _opsClass);
      if (_so == null) {
         // No servant object came back, so the push is attempted again from the start.
         this.push_structured_events(notifications);
      } else {
         SequencePushConsumerOperations _localServant;
         try {
            _localServant = (SequencePushConsumerOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               // The batch is marshalled into an ORB output stream and handed to the servant as an
               // input stream, as a remote request body would be.
               EventBatchHelper.write(_out, notifications);
               OutputStream _reply = ((InvokeHandler)_so.servant)._invoke("push_structured_events", _out.create_input_stream(), _handler);
               _in = _reply.create_input_stream();
               // The push has no result to read, so the reply matters only when get_exflag marks
               // an exception; a Disconnected id is then decoded from a new stream over the reply,
               // since _in has already consumed the id.
               if (_handler.get_exflag() && _in.read_string().equals("IDL:omg.org/CosEventComm/Disconnected:1.0")) {
                  throw DisconnectedHelper.read(_reply.create_input_stream());
               }

               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
            } catch (Disconnected _disconnected) {
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(_disconnected);
               }

               throw _disconnected;
            } catch (RuntimeException _rex) {
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(_rex);
               }

               throw _rex;
            } catch (Error _err) {
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(_err);
               }

               throw _err;
            } finally {
               this._servant_postinvoke(_so);
               // Postinvoke and reply release run whether the stream dispatch returned or threw.
               this._releaseReply(_in);
            }

            return;
         }

         try {
            // Direct call on the servant with the caller's array; no marshalling happens on this
            // path.
            _localServant.push_structured_events(notifications);
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).normalCompletion();
            }
         } catch (Disconnected _disconnected) {
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).exceptionalCompletion(_disconnected);
            }

            throw _disconnected;
         } catch (RuntimeException _rex) {
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).exceptionalCompletion(_rex);
            }

            throw _rex;
         } catch (Error _err) {
            if (_so instanceof ServantObjectExt) {
               ((ServantObjectExt)_so).exceptionalCompletion(_err);
            }

            throw _err;
         } finally {
            // Postinvoke runs after the completion notice or the exceptional-completion report for
            // every outcome of the direct call.
            this._servant_postinvoke(_so);
         }

      }
   }
}
