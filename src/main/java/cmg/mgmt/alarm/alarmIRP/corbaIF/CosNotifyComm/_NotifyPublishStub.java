/*
 * Client-side proxy for offer_change. For a remote target it marshals the added and removed
 * event-type sequences into a request and maps the reply. For a collocated target it obtains the
 * servant from the ORB and calls it in-process, either directly through NotifyPublishOperations
 * or, if the servant lacks that interface, by marshalling the arguments and driving its
 * InvokeHandler. Each local path reports normal or exceptional completion to a ServantObjectExt
 * and ends with _servant_postinvoke in a finally block.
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

public class _NotifyPublishStub extends ObjectImpl implements NotifyPublish {

    /**
     * Given to _servant_preinvoke as the expected type of a collocated servant.
     */
    public static final Class _opsClass = NotifyPublishOperations.class;

  private static String[] __ids = {
      "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"};

    @Override
    public String[] _ids() {
    return __ids;
  }



  public void offer_change(EventType[] added, EventType[] removed) throws InvalidEventType
  {
      ServantObject _so;
      // The loop repeats until a remote call returns or throws, or until a local servant is
      // obtained. A RemarshalException, or a null result from _servant_preinvoke, sends control
      // back to the locality check.
      do
      {
        if(!_is_local())
        {
          OutputStream _os = null;
          InputStream _is = null;
          try
          {
            // The arguments are written in IDL order, added before removed, and the receiving side
            // must read them in that same order.
            _os = _request("offer_change", true);
            EventTypeSeqHelper.write(_os, added);
            EventTypeSeqHelper.write(_os, removed);
            _is = _invoke(_os);
            return;
          }
          catch(ApplicationException ae)
          {
            String id = ae.getId();
            // InvalidEventType is the only declared user exception, so its payload is unmarshalled
            // and rethrown as the typed exception. Any other repository id becomes UNKNOWN with
            // the id in the message.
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
              // A NO_RESPONSE carrying this one minor code counts as a completed call, and the
              // method returns normally; every other NO_RESPONSE propagates.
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
            // Runs on every exit from the remote attempt, including the return and a retry, so the
            // reply is always released. _is is still null if the failure came before _invoke
            // returned.
            _releaseReply(_is);
          }
        } else
        {
          String operationName = "offer_change";
          _so = _servant_preinvoke(operationName, _opsClass);
          if (_so != null)
            break;
        }
      } while(true);

      //If we got here, then we were able to retrieve the servant object. If this servant does not implement the operations interface, the cast throws and the request is served through its InvokeHandler as follows:
      try {
          // The cast tests the servant's type. A ClassCastException selects the InvokeHandler path
          // below, and a successful cast falls through to the direct call after this block.
          NotifyPublishOperations _servant = (NotifyPublishOperations)_so.servant;
      } catch (ClassCastException e) {
          OutputStream _os = null;
          InputStream _is = null;
          try {
              _os = _orb().create_output_stream();
              // The handler records whether the servant answered with an exception, which
              // get_exflag reports once _invoke returns.
              VBResponseHandler _handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
              EventTypeSeqHelper.write(_os, added);
              EventTypeSeqHelper.write(_os, removed);
              OutputStream _result = ((InvokeHandler)_so.servant)._invoke("offer_change", _os.create_input_stream(), _handler);
              _is = _result.create_input_stream();
              boolean _ex = _handler.get_exflag();
              if(_ex)
              {
                  // An exception reply starts with the repository id. Because _is has already
                  // moved past that id, a fresh stream from the start of the reply is handed to
                  // the helper.
                  String i = _is.read_string();
                  if(i.equals("IDL:omg.org/CosNotifyComm/InvalidEventType:1.0"))
                      throw InvalidEventTypeHelper.read(_result.create_input_stream());
              }
              if(_so instanceof ServantObjectExt)
              ((ServantObjectExt)_so).normalCompletion();
              // Returning here keeps control from also reaching the direct-call block below.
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
                    // Pairs with the successful _servant_preinvoke on this path, whether the call
                    // returned or threw.
                    _servant_postinvoke(_so);
                    _releaseReply(_is);
                  }

       }
            // Reached only when the cast succeeded. The servant is called in-process without
            // marshalling, and an InvalidEventType, runtime exception or error is reported to
            // ServantObjectExt before being rethrown.
            try
            {
                ((NotifyPublishOperations) _so.servant).offer_change(added, removed);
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
