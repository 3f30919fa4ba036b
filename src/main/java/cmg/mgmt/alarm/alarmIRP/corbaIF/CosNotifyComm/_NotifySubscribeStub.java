/*
 * Client-side proxy for subscription_change, built the same way as the offer_change proxy. Remote
 * calls marshal the added and removed sequences and translate the reply. Collocated calls use the
 * servant returned by _servant_preinvoke, calling it directly when it implements
 * NotifySubscribeOperations and through its InvokeHandler otherwise. Completion is reported to a
 * ServantObjectExt when the servant object supports it, and _servant_postinvoke closes every local
 * call.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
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

public class _NotifySubscribeStub extends ObjectImpl implements NotifySubscribe {

    /**
     * Passed to _servant_preinvoke as the type a collocated servant is expected to implement.
     */
    public static final Class _opsClass = NotifySubscribeOperations.class;

  private static String[] __ids = {
      "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"};

    @Override
    public String[] _ids() {
    return __ids;
  }



  public void subscription_change(EventType[] added, EventType[] removed) throws InvalidEventType
  {
      ServantObject _so;
      // Retries until the remote call returns or throws, or until a local servant is in hand. A
      // RemarshalException, or a null servant object, loops back to recheck whether the target is
      // local.
      do
      {
        if(!_is_local())
        {
          OutputStream _os = null;
          InputStream _is = null;
          try
          {
            // The true argument asks for a reply, so _invoke waits for the outcome and can surface
            // InvalidEventType.
            _os = _request("subscription_change", true);
            EventTypeSeqHelper.write(_os, added);
            EventTypeSeqHelper.write(_os, removed);
            _is = _invoke(_os);
            return;
          }
          catch(ApplicationException ae)
          {
            String id = ae.getId();
            // A reply carrying InvalidEventType's id is decoded into that exception, and any other
            // user exception id is reported as UNKNOWN.
            if(id.equals(InvalidEventTypeHelper.id()))
            {
                throw InvalidEventTypeHelper.read(ae.getInputStream());
            } else
            {
              throw new UNKNOWN("Unexpected User Exception: " + id);
            }
          }
          catch(NO_RESPONSE _en)
          {
              // Only this one minor code on NO_RESPONSE is taken as success; every other
              // NO_RESPONSE is rethrown.
              if(_en.minor == 1330446435) {
                  return;
              }
              throw _en;
          }
          catch(RemarshalException _re)
          {
          }
          finally
          {
            // Releases the reply on success, on an exception and before a remarshal retry; _is is
            // null if nothing came back.
            _releaseReply(_is);
          }
        } else
        {
          String operationName = "subscription_change";
          _so = _servant_preinvoke(operationName, _opsClass);
          if (_so != null)
            break;
        }
      } while(true);

      //If we got here, then we were able to retrieve the servant object. If this servant does not implement the operations interface, the cast throws and the request is served through its InvokeHandler as follows:
      try {
          // A failing cast means the servant offers only the InvokeHandler interface, which the
          // catch block below uses. A successful cast leads to the direct call further down.
          NotifySubscribeOperations _servant = (NotifySubscribeOperations)_so.servant;
      } catch (ClassCastException e) {
          OutputStream _os = null;
          InputStream _is = null;
          try {
              _os = _orb().create_output_stream();
              // The two fresh output streams are the handler's buffers for normal and exception
              // replies, and get_exflag later reports which kind was produced.
              VBResponseHandler _handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
              EventTypeSeqHelper.write(_os, added);
              EventTypeSeqHelper.write(_os, removed);
              // The servant reads its arguments from an input stream over the bytes just written,
              // so the order added then removed must match.
              OutputStream _result = ((InvokeHandler)_so.servant)._invoke("subscription_change", _os.create_input_stream(), _handler);
              _is = _result.create_input_stream();
              boolean _ex = _handler.get_exflag();
              if(_ex)
              {
                  String i = _is.read_string();
                  // The id string was read from _is, so a new stream over the whole reply is given
                  // to the helper to read the full exception.
                  if(i.equals("IDL:omg.org/CosNotifyComm/InvalidEventType:1.0"))
                      throw InvalidEventTypeHelper.read(_result.create_input_stream());
              }
              if(_so instanceof ServantObjectExt)
              ((ServantObjectExt)_so).normalCompletion();
              // The return keeps this path from falling through into the direct call.
              return;
          } catch (InvalidEventType e_){
              if(_so instanceof ServantObjectExt)
              ((ServantObjectExt)_so).exceptionalCompletion(e_);
              throw e_;
            } catch (RuntimeException re){
                if(_so instanceof ServantObjectExt)
                ((ServantObjectExt)_so).exceptionalCompletion(re);
                throw re;
              } catch (Error le){
                 if(_so instanceof ServantObjectExt)
                 ((ServantObjectExt)_so).exceptionalCompletion(le);
                 throw le;
                 } finally
                  {
                    // Always releases the servant obtained by _servant_preinvoke and frees the
                    // reply stream, whatever the outcome.
                    _servant_postinvoke(_so);
                    _releaseReply(_is);
                  }

       }
            // Direct in-process call used when the servant implements NotifySubscribeOperations.
            // Each exception kind is reported through exceptionalCompletion before it is rethrown
            // unchanged.
            try
            {
                ((NotifySubscribeOperations) _so.servant).subscription_change(added, removed);
                if(_so instanceof ServantObjectExt)
                ((ServantObjectExt)_so).normalCompletion();
            }
            catch(InvalidEventType e_){
                   if(_so instanceof ServantObjectExt)
                   ((ServantObjectExt)_so).exceptionalCompletion(e_);
                   throw e_;
                   } catch(RuntimeException re){
                        if(_so instanceof ServantObjectExt)
                        ((ServantObjectExt)_so).exceptionalCompletion(re);
                        throw re;
                        } catch(Error le){
                        if(_so instanceof ServantObjectExt)
                        ((ServantObjectExt)_so).exceptionalCompletion(le);
                        throw le;
                          } finally
                            {
                                _servant_postinvoke(_so);
                            }
  }



}
