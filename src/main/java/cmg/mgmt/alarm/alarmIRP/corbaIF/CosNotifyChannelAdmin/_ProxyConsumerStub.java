/*
 * Client-side proxy for a notification-channel ProxyConsumer. Each of the four operations declared
 * here either marshals the call to a remote object through the ORB delegate or, when the target
 * lives in the same process, calls the servant directly. They share one control path: loop until a
 * remote invocation finishes or _servant_preinvoke yields a local servant, then call that servant
 * through ProxyConsumerOperations, or through its InvokeHandler with in-memory streams if the cast
 * fails. Filter operations are forwarded to a second stub that _set_delegate builds on the same
 * delegate, so _set_delegate must run before any filter call.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventTypeSeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification._QoSAdminStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter._FilterAdminStub;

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

public class _ProxyConsumerStub
  extends _QoSAdminStub
  implements ProxyConsumer
{
  /**
   * Repository ids this stub answers to, most derived first, followed by the two interfaces
   * ProxyConsumer inherits from.
   */
  private static String[] ids = { "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0" };

  @Override
  public String[] _ids()
  {
    // Returns the shared static array itself, so a caller that writes into it changes the ids of
    // every instance.
    return ids;
  }

  /**
   * Returns the event types for the given mode, or null when the remote call ends in NO_RESPONSE
   * with the minor code tested below.
   */
  public EventType[] obtain_subscription_types(ObtainInfoMode mode)
  {
    ServantObject servantObject;
    // Repeats until a remote call returns or throws, or a local servant is obtained; both a
    // RemarshalException and a null from _servant_preinvoke lead to another pass, re-checking
    // locality each time.
    while (true)
    {
      if (!_is_local())
      {
        Object unused = null;
        InputStream reply = null;
        try
        {
          // The true argument asks for a reply, so _invoke blocks until the reply stream is
          // available.
          OutputStream request = _request("obtain_subscription_types", true);
          ObtainInfoModeHelper.write(request, mode);
          reply = _invoke(request);
          return EventTypeSeqHelper.read(reply);
        }
        catch (ApplicationException appException)
        {
          // This operation declares no user exceptions, so any application exception is reported
          // as UNKNOWN carrying its repository id.
          String id = appException.getId();
          throw new UNKNOWN("Unexpected User Exception: " + id);
        }
        catch (NO_RESPONSE noResponse)
        {
          // no reply to read for this minor code
          if (noResponse.minor == 1330446435)
            return null;
          // Other NO_RESPONSE minor codes reach the caller unchanged.
          throw noResponse;
        }
        catch (RemarshalException remarshal)
        {
        }
        finally
        {
          _releaseReply(reply);
        }
        continue;
      }
      Object unused = null;
      // _opsClass tells the ORB which operations type the caller expects; a null result means the
      // call cannot be made locally now, so the loop tries again.
      servantObject = _servant_preinvoke("obtain_subscription_types", _opsClass);
      if (servantObject != null)
        break;
    }
    ProxyConsumerOperations servant;
    try
    {
      // A servant that does not implement ProxyConsumerOperations throws ClassCastException here,
      // which selects the marshaling branch below.
      servant = (ProxyConsumerOperations)servantObject.servant;
    }
    catch (ClassCastException notOperations)
    {
      // servant only implements InvokeHandler: marshal the call through it
      Object unused = null;
      InputStream reply = null;
      try
      {
        try
        {
          OutputStream request = _orb().create_output_stream();
          // Gives the servant somewhere to write its reply; the two fresh output streams are
          // handed to the handler for it to use.
          VBResponseHandler responseHandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
          ObtainInfoModeHelper.write(request, mode);
          // The arguments written to request are turned into an input stream for the servant to
          // read, and the reply it writes is read back the same way.
          reply = ((InvokeHandler)servantObject.servant)._invoke("obtain_subscription_types", request.create_input_stream(), responseHandler).create_input_stream();
          EventType[] types = EventTypeSeqHelper.read(reply);
          // Only ServantObjectExt carries completion callbacks, so plain ServantObject instances
          // skip the notification.
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).normalCompletion();
          return types;
        }
        catch (RuntimeException runtimeException)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
          throw runtimeException;
        }
        catch (Error error)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
          throw error;
        }
      }
      finally
      {
        // postinvoke must pair with the successful _servant_preinvoke whether the call returned or
        // threw; releasing the reply afterwards covers the case where it is still null.
        _servant_postinvoke(servantObject);
        _releaseReply(reply);
      }
    }
    try
    {
      try
      {
        // Direct call with no marshaling: mode and the returned array pass by reference between
        // caller and servant.
        EventType[] types = servant.obtain_subscription_types(mode);
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).normalCompletion();
        return types;
      }
      catch (RuntimeException runtimeException)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
        throw runtimeException;
      }
      catch (Error error)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(error);
        throw error;
      }
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Reads the MyAdmin attribute; on the wire this is the accessor operation _get_MyAdmin and
   * follows the same remote/local path as obtain_subscription_types.
   */
  public SupplierAdmin MyAdmin()
  {
    ServantObject servantObject;
    while (true)
    {
      if (!_is_local())
      {
        Object unused = null;
        InputStream reply = null;
        try
        {
          // The accessor takes no arguments, so the request is invoked exactly as _request
          // returned it.
          reply = _invoke(_request("_get_MyAdmin", true));
          return SupplierAdminHelper.read(reply);
        }
        catch (ApplicationException appException)
        {
          String id = appException.getId();
          throw new UNKNOWN("Unexpected User Exception: " + id);
        }
        catch (NO_RESPONSE noResponse)
        {
          // For this minor code the getter returns null rather than a SupplierAdmin.
          if (noResponse.minor == 1330446435)
            return null;
          throw noResponse;
        }
        catch (RemarshalException remarshal)
        {
        }
        finally
        {
          _releaseReply(reply);
        }
        continue;
      }
      Object unused = null;
      // The local path uses the same accessor name, so the ORB matches it with the remote one.
      servantObject = _servant_preinvoke("_get_MyAdmin", _opsClass);
      if (servantObject != null)
        break;
    }
    ProxyConsumerOperations servant;
    try
    {
      servant = (ProxyConsumerOperations)servantObject.servant;
    }
    catch (ClassCastException notOperations)
    {
      Object unused = null;
      InputStream reply = null;
      try
      {
        try
        {
          OutputStream request = _orb().create_output_stream();
          VBResponseHandler responseHandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
          // The request stream is empty because there are no arguments; the servant only writes
          // the result.
          reply = ((InvokeHandler)servantObject.servant)._invoke("_get_MyAdmin", request.create_input_stream(), responseHandler).create_input_stream();
          SupplierAdmin admin = SupplierAdminHelper.read(reply);
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).normalCompletion();
          return admin;
        }
        catch (RuntimeException runtimeException)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
          throw runtimeException;
        }
        catch (Error error)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
          throw error;
        }
      }
      finally
      {
        _servant_postinvoke(servantObject);
        _releaseReply(reply);
      }
    }
    try
    {
      try
      {
        // Local servants expose the attribute as a plain method, so no stream is involved.
        SupplierAdmin admin = servant.MyAdmin();
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).normalCompletion();
        return admin;
      }
      catch (RuntimeException runtimeException)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
        throw runtimeException;
      }
      catch (Error error)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(error);
        throw error;
      }
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Reads the MyType attribute through the _get_MyType accessor, using the same remote and local
   * paths as MyAdmin.
   */
  public ProxyType MyType()
  {
    ServantObject servantObject;
    while (true)
    {
      if (!_is_local())
      {
        Object unused = null;
        InputStream reply = null;
        try
        {
          reply = _invoke(_request("_get_MyType", true));
          return ProxyTypeHelper.read(reply);
        }
        catch (ApplicationException appException)
        {
          String id = appException.getId();
          throw new UNKNOWN("Unexpected User Exception: " + id);
        }
        catch (NO_RESPONSE noResponse)
        {
          // As with MyAdmin, this minor code yields a null ProxyType instead of an exception.
          if (noResponse.minor == 1330446435)
            return null;
          throw noResponse;
        }
        catch (RemarshalException remarshal)
        {
        }
        finally
        {
          _releaseReply(reply);
        }
        continue;
      }
      Object unused = null;
      servantObject = _servant_preinvoke("_get_MyType", _opsClass);
      if (servantObject != null)
        break;
    }
    ProxyConsumerOperations servant;
    try
    {
      servant = (ProxyConsumerOperations)servantObject.servant;
    }
    catch (ClassCastException notOperations)
    {
      Object unused = null;
      InputStream reply = null;
      try
      {
        try
        {
          OutputStream request = _orb().create_output_stream();
          VBResponseHandler responseHandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
          // No arguments are written; the ProxyType is read from the servant's reply stream.
          reply = ((InvokeHandler)servantObject.servant)._invoke("_get_MyType", request.create_input_stream(), responseHandler).create_input_stream();
          ProxyType type = ProxyTypeHelper.read(reply);
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).normalCompletion();
          return type;
        }
        catch (RuntimeException runtimeException)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
          throw runtimeException;
        }
        catch (Error error)
        {
          if (servantObject instanceof ServantObjectExt)
            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
          throw error;
        }
      }
      finally
      {
        _servant_postinvoke(servantObject);
        _releaseReply(reply);
      }
    }
    try
    {
      try
      {
        // Returns whatever the servant's MyType produces, after which completion is reported.
        ProxyType type = servant.MyType();
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).normalCompletion();
        return type;
      }
      catch (RuntimeException runtimeException)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
        throw runtimeException;
      }
      catch (Error error)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(error);
        throw error;
      }
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Checks the given QoS properties; the result is an out parameter, so it is stored into
   * holder.value rather than returned.
   */
  public void validate_event_qos(Property[] properties, NamedPropertyRangeSeqHolder holder)
    throws UnsupportedQoS
  {
    ServantObject servantObject;
    while (true)
    {
      if (!_is_local())
      {
        Object unused = null;
        InputStream reply = null;
        try
        {
          OutputStream request = _request("validate_event_qos", true);
          PropertySeqHelper.write(request, properties);
          reply = _invoke(request);
          // holder.value is assigned only after a full reply is read, so on any exception it keeps
          // its previous value.
          holder.value = NamedPropertyRangeSeqHelper.read(reply);
          return;
        }
        catch (ApplicationException appException)
        {
          String id = appException.getId();
          // UnsupportedQoS is the one declared user exception: it is rebuilt from the reply body
          // and thrown as a checked exception, while other ids become UNKNOWN.
          if (id.equals(UnsupportedQoSHelper.id()))
            throw UnsupportedQoSHelper.read(appException.getInputStream());
          throw new UNKNOWN("Unexpected User Exception: " + id);
        }
        catch (NO_RESPONSE noResponse)
        {
          // With this minor code the method returns normally and leaves holder.value untouched.
          if (noResponse.minor == 1330446435)
            return;
          throw noResponse;
        }
        catch (RemarshalException remarshal)
        {
        }
        finally
        {
          _releaseReply(reply);
        }
        continue;
      }
      Object unused = null;
      servantObject = _servant_preinvoke("validate_event_qos", _opsClass);
      if (servantObject != null)
        break;
    }
    ProxyConsumerOperations servant;
    try
    {
      servant = (ProxyConsumerOperations)servantObject.servant;
    }
    catch (ClassCastException notOperations)
    {
      Object unused = null;
      InputStream reply = null;
      try
      {
        OutputStream request = _orb().create_output_stream();
        VBResponseHandler responseHandler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
        PropertySeqHelper.write(request, properties);
        // The servant's reply stream is kept so a second, independent input stream can be opened
        // on it if an exception was written.
        OutputStream replyOut = ((InvokeHandler)servantObject.servant)._invoke("validate_event_qos", request.create_input_stream(), responseHandler);
        reply = replyOut.create_input_stream();
        // get_exflag shows the servant wrote an exception; reading the id advances reply, so the
        // exception is read from a fresh stream that starts at the id again.
        if ((responseHandler.get_exflag()) && (reply.read_string().equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")))
          throw UnsupportedQoSHelper.read(replyOut.create_input_stream());
        // Reached when no exception was flagged: the reply body is the out parameter.
        holder.value = NamedPropertyRangeSeqHelper.read(reply);
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).normalCompletion();
      }
      catch (UnsupportedQoS unsupportedQoS)
      {
        // The checked exception is reported as an exceptional completion before it is rethrown,
        // like runtime failures.
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(unsupportedQoS);
        throw unsupportedQoS;
      }
      catch (RuntimeException runtimeException)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
        throw runtimeException;
      }
      catch (Error error)
      {
        if (servantObject instanceof ServantObjectExt)
          ((ServantObjectExt)servantObject).exceptionalCompletion(error);
        throw error;
      }
      finally
      {
        _servant_postinvoke(servantObject);
        _releaseReply(reply);
      }
      // The marshaling branch finishes here so control never falls through to the direct servant
      // call below.
      return;
    }
    try
    {
      // The local servant fills the caller's holder directly.
      servant.validate_event_qos(properties, holder);
      if (servantObject instanceof ServantObjectExt)
        ((ServantObjectExt)servantObject).normalCompletion();
    }
    catch (UnsupportedQoS unsupportedQoS)
    {
      if (servantObject instanceof ServantObjectExt)
        ((ServantObjectExt)servantObject).exceptionalCompletion(unsupportedQoS);
      throw unsupportedQoS;
    }
    catch (RuntimeException runtimeException)
    {
      if (servantObject instanceof ServantObjectExt)
        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
      throw runtimeException;
    }
    catch (Error error)
    {
      if (servantObject instanceof ServantObjectExt)
        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
      throw error;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Expected operations type for colocated calls, passed to every _servant_preinvoke above.
   */
  public static final Class _opsClass = ProxyConsumerOperations.class;
  /**
   * Stub for the inherited filter operations; it stays null until _set_delegate runs, so each
   * filter method needs that call first.
   */
  public FilterAdmin __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin;

  /**
   * Besides binding this stub, builds a separate FilterAdmin stub on the same delegate so both
   * reach the same target object.
   */
  @Override
  public void _set_delegate(Delegate delegate)
  {
    super._set_delegate(delegate);
    // A new filter stub is made on every call, replacing any earlier one.
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin = new _FilterAdminStub();
    ((ObjectImpl)this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin)._set_delegate(delegate);
  }

  /**
   * Delegated to the filter stub, which performs its own remote or local dispatch; the returned id
   * is whatever that stub returns.
   */
  public int add_filter(Filter filter)
  {
    return this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.add_filter(filter);
  }

  public void remove_filter(int filterId)
    throws FilterNotFound
  {
    // FilterNotFound from the filter stub passes straight through to the caller.
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_filter(filterId);
  }

  public Filter get_filter(int filterId)
    throws FilterNotFound
  {
    // Same forwarding as remove_filter, returning the filter for the id.
    return this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_filter(filterId);
  }

  public int[] get_all_filters()
  {
    // Returns the id array produced by the filter stub.
    return this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.get_all_filters();
  }

  public void remove_all_filters()
  {
    // Forwarded with no arguments or result.
    this.__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyFilter_FilterAdmin.remove_all_filters();
  }
}
