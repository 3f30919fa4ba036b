/*
 * A CORBA client stub for a notification-channel proxy that pulls structured events. Each
 * operation defined here takes one of two routes. When the reference is remote, it marshals a
 * request with _request and sends it with _invoke. When the reference is co-located, it dispatches
 * to the servant that _servant_preinvoke returns. User-exception replies are mapped by repository
 * id to typed exceptions, and any other id becomes UNKNOWN. Two operations from base interfaces
 * are forwarded to sub-stubs that _set_delegate creates on the same delegate. Those sub-stub
 * fields stay null until _set_delegate has run.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplierHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._StructuredPullConsumerStub;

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

/**
 * Operations of StructuredProxyPullConsumer that are not defined here are inherited from
 * _ProxyConsumerStub.
 */
public class _StructuredProxyPullConsumerStub
			extends _ProxyConsumerStub
			implements StructuredProxyPullConsumer
{
	/**
	 * Passed to _servant_preinvoke on each local call so the returned servant can be cast to the
	 * operations interface.
	 */
	public static final java.lang.Class _opsClass = StructuredProxyPullConsumerOperations.class;

	/**
	 * The most-derived interface id comes first, followed by the ids of the interfaces it
	 * inherits.
	 */
	private static String[] __ids = {
		"IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPullConsumer:1.0",
		"IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0",
		"IDL:omg.org/CosNotification/QoSAdmin:1.0",
		"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
		"IDL:omg.org/CosNotifyComm/StructuredPullConsumer:1.0",
		"IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"};
	
	/**
	 * Returns the shared static array itself, so every instance reports the same ids.
	 */
	public String[] _ids()
	{ 
		return __ids;
	}
	/**
	 * Returns normally when the proxy resumes. It throws ConnectionAlreadyActive or NotConnected
	 * as reported by the target, whether the target is remote or a local servant.
	 */
	public void resume_connection()
		throws ConnectionAlreadyActive,NotConnected
	{
		if (!_is_local())
		{
			InputStream _is = null;
			try
			{
				// No arguments are written, so the request carries only the operation name, and
				// true asks for a reply.
				OutputStream _os = _request("resume_connection", true);
				// The operation is void, so the reply stream is kept only so that the finally
				// block can release it.
				_is = _invoke(_os);
				return;
			}
			catch( ApplicationException _ae )
			{
				// For example, a reply carrying NotConnectedHelper.id() is decoded and thrown as
				// NotConnected. An id matching neither helper ends in UNKNOWN with that id in its
				// message.
				String _id = _ae.getId();
				if (_id.equals(ConnectionAlreadyActiveHelper.id()))
				{
					throw ConnectionAlreadyActiveHelper.read(_ae.getInputStream());
				}
				else
				if (_id.equals(NotConnectedHelper.id()))
				{
					throw NotConnectedHelper.read(_ae.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			}
			catch( RemarshalException _rm )
			{
				// The ORB asks for the request to be sent again, so the method calls itself and
				// returns that call's outcome. The finally block still releases this attempt's
				// reply stream, which is null here.
				resume_connection();
			}
			catch (NO_RESPONSE e_minor) {
				// this minor code is not treated as a failure
				if (e_minor.minor != 1330446435)
					throw e_minor;
			}
			finally
			{
				// Runs on success, on a thrown exception and after a retry, so each reply stream
				// is released once by the attempt that obtained it.
				_releaseReply(_is);
			}
		} // _is_local()
		else
		{
			// Each non-null result is paired with exactly one _servant_postinvoke in a finally
			// block below.
			ServantObject so = _servant_preinvoke("resume_connection", _opsClass);
			if (so == null) { // no servant yet: try again
				resume_connection();
				return;
			}
			StructuredProxyPullConsumerOperations servant;
			try {
				// The servant is called directly only if it implements the operations interface.
				// Otherwise the ClassCastException selects the stream-based route.
				servant = (StructuredProxyPullConsumerOperations)so.servant;
			} catch (ClassCastException cce) {
				// servant only offers an InvokeHandler: dispatch through marshalled streams
				InputStream _is = null;
				OutputStream _os;
				try {
					// Stays empty because the operation has no arguments, and is then turned into
					// the input the servant's skeleton reads.
					_os = _orb().create_output_stream();
					// get_exflag on this handler later reports whether the skeleton wrote a user
					// exception instead of a normal reply.
					VBResponseHandler handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// The skeleton returns the stream holding its reply, which replaces the
					// request stream.
					_os = ((InvokeHandler)so.servant)._invoke("resume_connection", _os.create_input_stream(), handler);
					_is = _os.create_input_stream();
					if (handler.get_exflag() == true) {
						// The reply begins with the exception's repository id. The helper reads
						// from a fresh stream at the start of that reply, because its read
						// consumes the id again.
						String _id = _is.read_string();
						if (_id.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyActive:1.0")) {
							throw ConnectionAlreadyActiveHelper.read(_os.create_input_stream());
						}  // ConnectionAlreadyActive
						if (_id.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) {
							throw NotConnectedHelper.read(_os.create_input_stream());
						}  // NotConnected
					}
					// Only ServantObjectExt servants are told how the call ended, here and in
					// every catch below.
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).normalCompletion();
					}
				} catch (ConnectionAlreadyActive ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (NotConnected ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (RuntimeException ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (Error ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} finally {
					// Runs before the reply is released. _is is still null if the skeleton call
					// failed.
					_servant_postinvoke(so);
					_releaseReply(_is);
				}
				// Needed because servant is unassigned on this path, and the direct call below
				// would not compile without it.
				return;
			}
			// invoke IDL method on servant.
			try {
				// A direct Java call with no marshalling, so exceptions arrive as the servant
				// threw them.
				servant.resume_connection();
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).normalCompletion();
				}
			} catch (ConnectionAlreadyActive ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (NotConnected ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (RuntimeException ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (Error ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} finally {
				_servant_postinvoke(so);
			}
		}  // _is_local() : invoke on servant locally
	}

	/**
	 * Mirrors resume_connection. It differs only in the operation name and in
	 * ConnectionAlreadyInactive taking the place of ConnectionAlreadyActive.
	 */
	public void suspend_connection()
		throws ConnectionAlreadyInactive,NotConnected
	{
		if (!_is_local())
		{
			InputStream _is = null;
			try
			{
				OutputStream _os = _request("suspend_connection", true);
				_is = _invoke(_os);
				return;
			}
			catch( ApplicationException _ae )
			{
				String _id = _ae.getId();
				// Matched in the same order as the local route below: ConnectionAlreadyInactive,
				// then NotConnected, otherwise UNKNOWN.
				if (_id.equals(ConnectionAlreadyInactiveHelper.id()))
				{
					throw ConnectionAlreadyInactiveHelper.read(_ae.getInputStream());
				}
				else
				if (_id.equals(NotConnectedHelper.id()))
				{
					throw NotConnectedHelper.read(_ae.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			}
			catch( RemarshalException _rm )
			{
				// The retry rebuilds the request from scratch, because it carries no state.
				suspend_connection();
			}
			catch (NO_RESPONSE e_minor) {
				// this minor code is not treated as a failure
				if (e_minor.minor != 1330446435)
					throw e_minor;
			}
			finally
			{
				_releaseReply(_is);
			}
		} // _is_local()
		else
		{
			// A null result leads to a fresh call of this method rather than a failure.
			ServantObject so = _servant_preinvoke("suspend_connection", _opsClass);
			if (so == null) { // no servant yet: try again
				suspend_connection();
				return;
			}
			StructuredProxyPullConsumerOperations servant;
			try {
				servant = (StructuredProxyPullConsumerOperations)so.servant;
			} catch (ClassCastException cce) {
				// servant only offers an InvokeHandler: dispatch through marshalled streams
				InputStream _is = null;
				OutputStream _os;
				try {
					_os = _orb().create_output_stream();
					VBResponseHandler handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					_os = ((InvokeHandler)so.servant)._invoke("suspend_connection", _os.create_input_stream(), handler);
					_is = _os.create_input_stream();
					if (handler.get_exflag() == true) {
						// The id is read only to choose the exception type, and the helper rereads
						// it from a new stream.
						String _id = _is.read_string();
						if (_id.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyInactive:1.0")) {
							throw ConnectionAlreadyInactiveHelper.read(_os.create_input_stream());
						}  // ConnectionAlreadyInactive
						if (_id.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) {
							throw NotConnectedHelper.read(_os.create_input_stream());
						}  // NotConnected
					}
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).normalCompletion();
					}
				} catch (ConnectionAlreadyInactive ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (NotConnected ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (RuntimeException ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (Error ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} finally {
					_servant_postinvoke(so);
					_releaseReply(_is);
				}
				return;
			}
			// invoke IDL method on servant.
			try {
				servant.suspend_connection();
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).normalCompletion();
				}
			} catch (ConnectionAlreadyInactive ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (NotConnected ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (RuntimeException ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (Error ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} finally {
				_servant_postinvoke(so);
			}
		}  // _is_local() : invoke on servant locally
	}

	/**
	 * The only operation here with an argument. The supplier reference is marshalled on both
	 * routes, or handed over directly to a typed servant.
	 */
	public void connect_structured_pull_supplier( StructuredPullSupplier pull_supplier)
		throws AlreadyConnected,TypeError
	{
		if (!_is_local())
		{
			InputStream _is = null;
			try
			{
				OutputStream _os = _request("connect_structured_pull_supplier", true);
				// Must be written after _request creates the stream and before _invoke sends it.
				StructuredPullSupplierHelper.write(_os,pull_supplier);
				_is = _invoke(_os);
				return;
			}
			catch( ApplicationException _ae )
			{
				String _id = _ae.getId();
				// Unlike the connection-state operations, this one raises exceptions from
				// CosEventChannelAdmin.
				if (_id.equals(AlreadyConnectedHelper.id()))
				{
					throw AlreadyConnectedHelper.read(_ae.getInputStream());
				}
				else
				if (_id.equals(TypeErrorHelper.id()))
				{
					throw TypeErrorHelper.read(_ae.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			}
			catch( RemarshalException _rm )
			{
				// The same pull_supplier is marshalled again on the retry.
				connect_structured_pull_supplier( pull_supplier);
			}
			catch (NO_RESPONSE e_minor) {
				// this minor code is not treated as a failure
				if (e_minor.minor != 1330446435)
					throw e_minor;
			}
			finally
			{
				_releaseReply(_is);
			}
		} // _is_local()
		else
		{
			ServantObject so = _servant_preinvoke("connect_structured_pull_supplier", _opsClass);
			if (so == null) { // no servant yet: try again
				connect_structured_pull_supplier( pull_supplier);
				return;
			}
			StructuredProxyPullConsumerOperations servant;
			try {
				servant = (StructuredProxyPullConsumerOperations)so.servant;
			} catch (ClassCastException cce) {
				// servant only offers an InvokeHandler: dispatch through marshalled streams
				InputStream _is = null;
				OutputStream _os;
				try {
					_os = _orb().create_output_stream();
					VBResponseHandler handler = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// Written before the stream is turned into input at the next line, so the
					// skeleton reads the supplier reference as its argument.
					StructuredPullSupplierHelper.write(_os,pull_supplier);
					_os = ((InvokeHandler)so.servant)._invoke("connect_structured_pull_supplier", _os.create_input_stream(), handler);
					_is = _os.create_input_stream();
					if (handler.get_exflag() == true) {
						String _id = _is.read_string();
						// The ids are matched as literal strings here, while the remote route
						// compares them with the helpers' id().
						if (_id.equals("IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0")) {
							throw AlreadyConnectedHelper.read(_os.create_input_stream());
						}  // AlreadyConnected
						if (_id.equals("IDL:omg.org/CosEventChannelAdmin/TypeError:1.0")) {
							throw TypeErrorHelper.read(_os.create_input_stream());
						}  // TypeError
					}
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).normalCompletion();
					}
				} catch (AlreadyConnected ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (TypeError ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (RuntimeException ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} catch (Error ex) {
					if (so instanceof ServantObjectExt) {
						((ServantObjectExt)so).exceptionalCompletion(ex);
					}
					throw ex;
				} finally {
					_servant_postinvoke(so);
					_releaseReply(_is);
				}
				return;
			}
			// invoke IDL method on servant.
			try {
				// The reference object is passed to the co-located servant as it is.
				servant.connect_structured_pull_supplier( pull_supplier);
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).normalCompletion();
				}
			} catch (AlreadyConnected ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (TypeError ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (RuntimeException ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} catch (Error ex) {
				if (so instanceof ServantObjectExt) {
					((ServantObjectExt)so).exceptionalCompletion(ex);
				}
				throw ex;
			} finally {
				_servant_postinvoke(so);
			}
		}  // _is_local() : invoke on servant locally
	}


    /**
     * Sub-stubs for the inherited StructuredPullConsumer and NotifyPublish operations. Both are
     * null until _set_delegate runs.
     */
    public StructuredPullConsumer __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullConsumer;
    public NotifyPublish __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish;



    /**
     * The superclass delegate is set first. Each sub-stub then gets the same delegate, so calls
     * through them reach the same target object. A repeated call replaces both sub-stubs.
     */
    public void _set_delegate (Delegate delegate) {
        super._set_delegate(delegate);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullConsumer = new _StructuredPullConsumerStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullConsumer)
          ._set_delegate(delegate);
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish = new _NotifyPublishStub();
        ((ObjectImpl)__cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish)
          ._set_delegate(delegate);

    }

    /**
     * Has no local or remote branch of its own, because the sub-stub's implementation chooses the
     * route.
     */
    public void disconnect_structured_pull_consumer(){
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_StructuredPullConsumer.disconnect_structured_pull_consumer();
    }




    /**
     * Both arrays are forwarded, and InvalidEventType propagates from the sub-stub unchanged.
     */
    public void offer_change(EventType[] added, EventType[] removed) throws InvalidEventType{
        __cmg_mgmt_alarm_alarmIRP_corbaIF_CosNotifyComm_NotifyPublish.offer_change(added, removed);
    }




}
