/*
 * Client-side proxy for the StructuredPushSupplier disconnect operation, routing each call either
 * over the wire or straight to a servant in the same process. The one operation loops until it
 * completes. When the object is remote it sends a request and reads the reply, starting over on a
 * remarshal. When local it gets the servant through preinvoke, calls it directly or through its
 * invoke handler, reports completion and then runs postinvoke. _ids supplies the repository ids
 * the ORB matches when narrowing.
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

public class _StructuredPushSupplierStub extends _NotifySubscribeStub implements StructuredPushSupplier
{
  /**
   * The operations interface handed to preinvoke, so the ORB can check that a local servant can be
   * called directly.
   */
  public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplierOperations.class;
  /**
   * The most-derived id comes first, then the inherited NotifySubscribe id; _ids returns this
   * shared array itself.
   */
  private static String[] __ids = { "IDL:omg.org/CosNotifyComm/StructuredPushSupplier:1.0",
      "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0" };

  public String[] _ids()
  {
    return __ids;
  }

  public void disconnect_structured_push_supplier()
  {
    // Declared outside the loop so the finally block can release whatever reply was received,
    // including null when the invoke threw.
    InputStream in = null;
    while (true) {
      if (!_is_local()) {
        try {
          in = _invoke(_request("disconnect_structured_push_supplier", true));
          return;
        }
        catch (ApplicationException e)
        {
          // The operation declares no user exceptions, so any application exception becomes a
          // system UNKNOWN carrying the reported id.
          String id = e.getId();
          throw new UNKNOWN(new StringBuffer("Unexpected User Exception: ").append(id).toString());
        }
        catch (NO_RESPONSE nr)
        {
          // A NO_RESPONSE with this particular minor code is treated as a normal completion; any
          // other minor code propagates to the caller.
          if (nr.minor == 1330446435)
            return;
          throw nr;
        }
        catch (RemarshalException re)
        {
          // RemarshalException asks for the request to be sent again, so the loop starts over and
          // re-checks whether the object is now local.
          continue;
        }
        finally
        {
          _releaseReply(in);
        }
      }
      // A null result means the servant can't be used locally right now, and the loop retries from
      // the top.
      ServantObject servantObject = _servant_preinvoke("disconnect_structured_push_supplier", _opsClass);
      if (servantObject == null)
        continue;
      StructuredPushSupplierOperations _servant;
      try
      {
        _servant = (StructuredPushSupplierOperations)servantObject.servant;
      }
      catch (ClassCastException e)
      {
        // Servant is not an operations object; dispatch through its InvokeHandler instead
        InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try
        {
          _os = _orb().create_output_stream();

          VBResponseHandler _vhandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());

          // The request stream is empty because the operation takes no arguments.
          OutputStream _is1 = ((InvokeHandler)servantObject.servant)._invoke("disconnect_structured_push_supplier", _os.create_input_stream(), _vhandler);
          _is = _is1.create_input_stream();
          if (((ServantObject)servantObject) instanceof ServantObjectExt) {
            ((ServantObjectExt)servantObject).normalCompletion();
          }
          return;
        }
        catch (RuntimeException ex)
        {
          if (((ServantObject)servantObject) instanceof ServantObjectExt) {
            ((ServantObjectExt)servantObject).exceptionalCompletion(ex);
          }

          throw ex;
        }
        catch (Error err)
        {
          if (((ServantObject)servantObject) instanceof ServantObjectExt) {
            ((ServantObjectExt)servantObject).exceptionalCompletion(err);
          }
          throw err;
        }
        finally
        {
          // Runs on every exit from the handler path, balancing the preinvoke and releasing the
          // reply stream.
          _servant_postinvoke(servantObject);
          _releaseReply(_is);
        }
      }
      try
      {
        _servant.disconnect_structured_push_supplier();
        if (((ServantObject)servantObject) instanceof ServantObjectExt) {
          ((ServantObjectExt)servantObject).normalCompletion();
        }
        return;
      }
      catch (RuntimeException ex)
      {
        // Failure is reported to an extended servant object before the exception propagates, so
        // the ORB can finish its local-call bookkeeping.
        if (((ServantObject)servantObject) instanceof ServantObjectExt) {
          ((ServantObjectExt)servantObject).exceptionalCompletion(ex);
        }

        throw ex;
      }
      catch (Error err)
      {
        if (((ServantObject)servantObject) instanceof ServantObjectExt) {
          ((ServantObjectExt)servantObject).exceptionalCompletion(err);
        }
        throw err;
      }
      finally
      {
        _servant_postinvoke(servantObject);
      }
    }
  }
}
