/*
 * Client-side proxy for the sequence pull consumer interface, with one operation that asks the
 * target object to disconnect. While the reference is not collocated the method sends a remote
 * request, and a remarshal sends it again. Once the object is local it gets the servant from
 * _servant_preinvoke. It calls the servant directly when the servant implements the operations
 * interface, or otherwise through the servant's generic invoke entry point with marshalled
 * streams. Every local dispatch reports normal or exceptional completion to an extended servant
 * object and ends with _servant_postinvoke.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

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

public class _SequencePullConsumerStub extends _NotifyPublishStub implements SequencePullConsumer {
   /**
    * Operations interface passed to _servant_preinvoke so the ORB can match the type of the local
    * servant.
    */
   public static final Class _opsClass = SequencePullConsumerOperations.class;
   /**
    * Repository ids returned by _ids, this interface first and then the inherited NotifyPublish
    * id; _ids hands out this shared array itself.
    */
   private static String[] __ids = new String[]{"IDL:omg.org/CosNotifyComm/SequencePullConsumer:1.0", "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"};

   public String[] _ids() {
      return __ids;
   }

   public void disconnect_sequence_pull_consumer() {
      while(!this._is_local()) {
         InputStream _in = null;

         try {
            OutputStream _out = this._request("disconnect_sequence_pull_consumer", true);
            _in = this._invoke(_out);
            return;
         } catch (ApplicationException _userEx) {
            String _id = _userEx.getId();
            throw new UNKNOWN("Unexpected User Exception: " + _id);
         } catch (NO_RESPONSE _noResponse) {
            // A NO_RESPONSE with exactly this minor code is treated as a finished call and the
            // method returns; any other minor code propagates to the caller.
            if (_noResponse.minor != 1330446435) {
               throw _noResponse;
            }

            return;
         } catch (RemarshalException _remarshal) {
         } finally {
            // Runs on every exit from the attempt; a RemarshalException is swallowed, so the while
            // loop checks locality again and retries.
            this._releaseReply(_in);
         }
      }

      ServantObject _so = this._servant_preinvoke("disconnect_sequence_pull_consumer", _opsClass);
      // With no servant object the whole method is called again, which restarts from the locality
      // check.
      if (_so == null) {
         this.disconnect_sequence_pull_consumer();
      } else {
         SequencePullConsumerOperations _localServant;
         try {
            _localServant = (SequencePullConsumerOperations)_so.servant;
         } catch (ClassCastException _notOperations) {
            // servant only implements InvokeHandler: dispatch through marshalled streams
            InputStream _in = null;

            try {
               OutputStream _out = this._orb().create_output_stream();
               VBResponseHandler _handler = VBResponseHandler.getResponseHandler(this._orb().create_output_stream(), this._orb().create_output_stream());
               _in = ((InvokeHandler)_so.servant)._invoke("disconnect_sequence_pull_consumer", _out.create_input_stream(), _handler).create_input_stream();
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
            _localServant.disconnect_sequence_pull_consumer();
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
}
