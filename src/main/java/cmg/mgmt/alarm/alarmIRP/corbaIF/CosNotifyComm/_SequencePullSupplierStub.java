/*
 * Client-side proxy for the sequence pull supplier interface. It disconnects the supplier and
 * pulls batches of structured events, either plainly or as a try that reports through a boolean
 * holder. Each method takes the same path: remote requests while the reference is not collocated,
 * with another attempt after a remarshal, then local dispatch through _servant_preinvoke. Locally
 * it calls the servant's operations interface directly or, for a servant that only takes generic
 * invocations, marshals the arguments and unmarshals the reply by hand. Disconnected is the only
 * user exception passed back as itself; any other user exception id becomes UNKNOWN.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class _SequencePullSupplierStub extends _NotifySubscribeStub implements SequencePullSupplier {
   /**
    * Operations interface that _servant_preinvoke checks the local servant against; a servant that
    * fails the cast falls to the stream path.
    */
   public static final Class _opsClass = SequencePullSupplierOperations.class;
   /**
    * Ids returned by _ids: this interface first, then the inherited NotifySubscribe id.
    */
   private static String[] __ids = new String[]{"IDL:omg.org/CosNotifyComm/SequencePullSupplier:1.0", "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"};

   public String[] _ids() {
      return __ids;
   }

   public void disconnect_sequence_pull_supplier() {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("disconnect_sequence_pull_supplier", true);
            _in = this._invoke(_out);
            return;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            // Only this exact minor code is tolerated, and the disconnect then counts as done;
            // every other NO_RESPONSE is rethrown.
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            return;
         } catch (RemarshalException _remarshal) {
         } finally {
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("disconnect_sequence_pull_supplier", _opsClass);
      // No servant object came back, so the method starts over and checks locality again.
      if (_so == null) {
         this.disconnect_sequence_pull_supplier();
      } else {
         SequencePullSupplierOperations _localServant;
         try {
            _localServant = (SequencePullSupplierOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               _in = ((InvokeHandler)_so.servant)._invoke("disconnect_sequence_pull_supplier", _out.create_input_stream(), _handler).create_input_stream();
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
            _localServant.disconnect_sequence_pull_supplier();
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
    * Returns an event batch and sets success.value from the boolean that follows the batch in the
    * reply, so success must be a non-null holder on the remote and stream paths. On the direct
    * local path the servant gets the same holder and fills it itself.
    */
   public StructuredEvent[] try_pull_structured_events(int max_number, BooleanHolder success) throws Disconnected {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("try_pull_structured_events", true);
            // max_number is the only in-parameter and goes out as a 32-bit IDL long; for example
            // 10 is written as a four-byte value.
            _out.write_long(max_number);
            _in = this._invoke(_out);
            // The reply holds the return value first and then the out boolean, so the batch has to
            // be read before the flag.
            StructuredEvent[] _result = EventBatchHelper.read(_in);
            success.value = _in.read_boolean();
            return _result;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            // A Disconnected reply is rebuilt from the exception's stream and thrown as the
            // checked exception; any other id is wrapped in UNKNOWN.
            if (_id.equals(DisconnectedHelper.id())) {
               throw DisconnectedHelper.read(_userEx.getInputStream());
            }

            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            // With the tolerated minor code this returns null and leaves success unchanged, so
            // callers can receive a null batch.
            return null;
         } catch (RemarshalException _remarshal) {
         } finally {
            // Runs on return, on throw and before a remarshal retry, which the empty catch above
            // turns into another pass of the loop.
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("try_pull_structured_events", _opsClass);
      if (_so == null) {
         // A missing servant object restarts the call, and its result is returned unchanged.
         return this.try_pull_structured_events(max_number, success);
      } else {
         SequencePullSupplierOperations _localServant;
         try {
            // The cast throws when the servant only handles generic invocations; that case is
            // handled by the catch block below.
            _localServant = (SequencePullSupplierOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               // The argument goes into a fresh ORB output stream, which is turned into an input
               // stream for the servant, so the servant reads the same layout as a remote request
               // body.
               _out.write_long(max_number);
               OutputStream _reply = ((InvokeHandler)_so.servant)._invoke("try_pull_structured_events", _out.create_input_stream(), _handler);
               _in = _reply.create_input_stream();
               // get_exflag marks an exception reply, whose repository id is read from _in. The
               // exception is then decoded from a new stream over the reply so the helper reads it
               // from the start, because _in has already consumed the id.
               if (_handler.get_exflag() && _in.read_string().equals("IDL:omg.org/CosEventComm/Disconnected:1.0")) {
                  throw DisconnectedHelper.read(_reply.create_input_stream());
               }

               // On a normal reply the fields are read in the same order as on the remote path:
               // batch, then success flag.
               StructuredEvent[] _result = EventBatchHelper.read(_in);
               success.value = _in.read_boolean();
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }

               return _result;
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
               // Postinvoke and reply release happen on every outcome, including the early return
               // of the result.
               this._releaseReply(_in);
            }
         }

         StructuredEvent[] _ret;
         try {
            // The direct call skips marshalling entirely; the servant receives max_number and the
            // caller's holder as they are.
            StructuredEvent[] _result = _localServant.try_pull_structured_events(max_number, success);
            // Without an extended servant object there is nothing to notify, so the result returns
            // at once; the finally block still runs _servant_postinvoke.
            if (!(_so instanceof ServantObjectExt)) {
               return _result;
            }

            ((ServantObjectExt)_so).normalCompletion();
            // _ret carries the result past the finally block, so postinvoke runs before the final
            // return.
            _ret = _result;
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
         }

         return _ret;
      }
   }

   /**
    * Same flow as the try variant without the holder: the reply holds only the event batch, which
    * may be null when the tolerated NO_RESPONSE ends a remote call.
    */
   public StructuredEvent[] pull_structured_events(int max_number) throws Disconnected {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("pull_structured_events", true);
            _out.write_long(max_number);
            _in = this._invoke(_out);
            StructuredEvent[] _result = EventBatchHelper.read(_in);
            return _result;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            if (_id.equals(DisconnectedHelper.id())) {
               throw DisconnectedHelper.read(_userEx.getInputStream());
            }

            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            // As in the try variant, the tolerated minor code yields a null batch instead of an
            // exception.
            return null;
         } catch (RemarshalException _remarshal) {
         } finally {
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("pull_structured_events", _opsClass);
      if (_so == null) {
         return this.pull_structured_events(max_number);
      } else {
         SequencePullSupplierOperations _localServant;
         try {
            _localServant = (SequencePullSupplierOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               _out.write_long(max_number);
               OutputStream _reply = ((InvokeHandler)_so.servant)._invoke("pull_structured_events", _out.create_input_stream(), _handler);
               _in = _reply.create_input_stream();
               // Only the Disconnected id is decoded as an exception here; the helper reads from a
               // new stream over the reply because _in is already past the id.
               if (_handler.get_exflag() && _in.read_string().equals("IDL:omg.org/CosEventComm/Disconnected:1.0")) {
                  throw DisconnectedHelper.read(_reply.create_input_stream());
               }

               StructuredEvent[] _result = EventBatchHelper.read(_in);
               if (_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }

               return _result;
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
               this._releaseReply(_in);
            }
         }

         StructuredEvent[] _ret;
         try {
            // Direct call on the servant; its Disconnected, runtime exceptions and errors all
            // reach the catch blocks below.
            StructuredEvent[] _result = _localServant.pull_structured_events(max_number);
            if (!(_so instanceof ServantObjectExt)) {
               return _result;
            }

            ((ServantObjectExt)_so).normalCompletion();
            // Holding the result in _ret lets _servant_postinvoke in finally complete before the
            // value is returned.
            _ret = _result;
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
         }

         return _ret;
      }
   }
}
