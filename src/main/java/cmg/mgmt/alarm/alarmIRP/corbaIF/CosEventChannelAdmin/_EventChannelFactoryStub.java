/*
 * Client-side proxy for an event channel factory with four operations. Each operation tries the
 * remote or co-located route in turn. While the reference is not local, it marshals a request
 * through the ORB, reads the reply with the matching helper, retries on a remarshal signal and
 * maps user exceptions by repository id. Once local, it asks the ORB for a servant and loops back
 * to the remote branch if none is given. A servant that implements the operations interface is
 * called directly; one that only implements InvokeHandler is driven through its _invoke with
 * in-memory streams. Every local route pairs _servant_preinvoke with _servant_postinvoke in a
 * finally block and reports normal or exceptional completion to ServantObjectExt servant objects.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Extends the ORB's ObjectImpl, which supplies _request, _invoke, _is_local, _orb and the servant
 * pre/post-invoke hooks that every operation below relies on.
 */
public class _EventChannelFactoryStub extends ObjectImpl
	implements EventChannelFactory
{

	// Constructor
	public _EventChannelFactoryStub() {
		super();
	}

	/**
	 * Passed to _servant_preinvoke as the interface the local servant is expected to implement;
	 * the cast in each operation still guards against a servant that does not implement it.
	 */
	public static final java.lang.Class _opsClass =
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations.class;

	/**
	 * Destroys the factory. ChannelsExist is the only user exception propagated as its own type;
	 * any other user exception id in a reply becomes CORBA UNKNOWN.
	 */
	public void destroy()
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist
	{
		org.omg.CORBA.portable.ServantObject _so;
		// Goes remote again whenever no local servant could be obtained
		do {
			// Remote branch, repeated while the reference is not co-located; a RemarshalException
			// restarts this loop, so the request is rebuilt and sent again.
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// No arguments are written, and nothing is read from the reply, so a normal
					// return only means the reply arrived without an exception.
					_is = _invoke(_request("destroy", true));
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					// The reply's repository id is compared with the helper's id, and on a match
					// the typed exception is unmarshalled from the exception's own input stream.
					if (_arvo_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.id())) {
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.read(_x.getInputStream());
					}
					else {
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
					}
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// A NO_RESPONSE whose minor code equals this value ends the call as if it had
					// succeeded; a NO_RESPONSE with any other minor code is rethrown to the
					// caller.
					if ((_rx).minor == 0x4f4d0063)
						return;
					else throw _rx;
				}

				finally {
					// Runs on every exit from the try, including when _invoke threw and _is is
					// still null.
					_releaseReply(_is);
				}

			}
			// Local branch: a null servant object means co-location cannot be used for this call,
			// so the do-while goes back and retries the remote branch.
			_so = _servant_preinvoke("destroy", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations _self;
		try {
			// Succeeds when the servant implements the operations interface; otherwise the catch
			// below drives the servant as an InvokeHandler instead.
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				// Fallback for a servant that only implements InvokeHandler: an empty request
				// stream is turned into the servant's input, and the response handler records
				// whether the reply carries an exception.
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("destroy", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				// When the exception flag is set, the reply starts with a repository id; a
				// matching id causes ChannelsExist to be read from a fresh input stream over the
				// same reply, starting again at the id.
				if (_rh.get_exflag()) {
					String _arvo_id = _is.read_string();
					if (_arvo_id.equals("IDL:omg.org/CosEventChannelAdmin/" + //$NON-NLS-1$
						"EventChannelFactory/ChannelsExist:1.0")) //$NON-NLS-1$
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.read(_os2.create_input_stream());

				}
				// Tells the extended servant object that the in-process call finished without an
				// exception; plain ServantObject instances get no such notice.
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
				return;
			}
			catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist _ex)
			{
				// Each failure is reported to the servant object before being rethrown unchanged,
				// so the ORB's completion hooks see every outcome of the call.
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			catch (java.lang.Error lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			finally {
				// Balances the earlier _servant_preinvoke on every exit from the fallback route,
				// then releases the in-memory reply stream.
				_servant_postinvoke(_so);
				_releaseReply(_is);
			}

		}
		try {
			// Direct in-process call on the servant implementation; no marshalling happens on this
			// route, and exceptions arrive as ordinary Java exceptions.
			_self.destroy();
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
		}
		catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist _ex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
			throw _ex;
		}
		catch (RuntimeException lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		catch (java.lang.Error lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		finally {
			// Balances the _servant_preinvoke that ended the do-while, whether the servant
			// returned or threw.
			_servant_postinvoke(_so);
		}

	}

	// IDL operations
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel lookup_by_name(java.lang.String name)
	{
		// Looks up an event channel by name. The name is written as a CORBA string, and the reply
		// is unmarshalled with EventChannelHelper. No user exception is declared, so any
		// application exception in a reply becomes UNKNOWN.
		org.omg.CORBA.portable.ServantObject _so;
		do {
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("lookup_by_name", true); //$NON-NLS-1$
					// The name is the only request argument; the same write is repeated into the
					// in-memory stream on the InvokeHandler route.
					_os.write_string(name);
					_is = _invoke(_os);
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// With this minor code the method returns null instead of a channel reference,
					// so callers must be ready for a null result.
					if ((_rx).minor == 0x4f4d0063)
						return null;
					else throw _rx;
				}

				finally {
					_releaseReply(_is);
				}

			}
			// Same local-servant request as in destroy, keyed by this operation's name.
			_so = _servant_preinvoke("lookup_by_name", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations _self;
		try {
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				// The argument must be written before the stream is turned into the servant's
				// input, or the servant would see an empty request.
				_os.write_string(name);
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("lookup_by_name", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo;
				// The reply stream produced by the servant is read exactly as a remote reply would
				// be.
				_arvo = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
				return _arvo;
			}

			catch (RuntimeException lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			catch (java.lang.Error lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			finally {
				_servant_postinvoke(_so);
				_releaseReply(_is);
			}

		}
		try {
			// The name is passed straight through to the servant without marshalling.
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo = _self.lookup_by_name(name);
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
			return _arvo;
		}
		catch (RuntimeException lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		catch (java.lang.Error lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		finally {
			_servant_postinvoke(_so);
		}

	}

	/**
	 * Creates a channel under the given name. AlreadyExists is propagated as its own type on the
	 * remote, direct and InvokeHandler routes; other user exceptions become UNKNOWN.
	 */
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel create_by_name(java.lang.String name)
		throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists
	{
		org.omg.CORBA.portable.ServantObject _so;
		do {
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("create_by_name", true); //$NON-NLS-1$
					_os.write_string(name);
					_is = _invoke(_os);
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					// Only the AlreadyExists repository id is mapped to a typed exception; every
					// other id ends as UNKNOWN below.
					if (_arvo_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.id())) {
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.read(_x.getInputStream());
					}
					else {
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
					}
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// With this minor code the call returns null rather than a new channel
					// reference.
					if ((_rx).minor == 0x4f4d0063)
						return null;
					else throw _rx;
				}

				finally {
					_releaseReply(_is);
				}

			}
			_so = _servant_preinvoke("create_by_name", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations _self;
		try {
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				_os.write_string(name);
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("create_by_name", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				// On the exception flag the id is read first; AlreadyExists is then rebuilt from a
				// fresh stream over the same reply.
				if (_rh.get_exflag()) {
					String _arvo_id = _is.read_string();
					if (_arvo_id.equals("IDL:omg.org/CosEventChannelAdmin/" + //$NON-NLS-1$
						"EventChannelFactory/AlreadyExists:1.0")) //$NON-NLS-1$
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.read(_os2.create_input_stream());

				}
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo;
				// Reached when the exception flag is clear, or when a flagged id did not match;
				// the reply body is read as a channel reference.
				_arvo = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
				return _arvo;
			}
			catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists _ex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			catch (java.lang.Error lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			finally {
				_servant_postinvoke(_so);
				_releaseReply(_is);
			}

		}
		try {
			// Direct call; an AlreadyExists thrown by the servant is caught below, reported to the
			// servant object and rethrown.
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo = _self.create_by_name(name);
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
			return _arvo;
		}
		catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists _ex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
			throw _ex;
		}
		catch (RuntimeException lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		catch (java.lang.Error lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		finally {
			_servant_postinvoke(_so);
		}

	}

	/**
	 * Creates an unnamed channel and sends no arguments. It uses the same remote, direct and
	 * InvokeHandler routes as lookup_by_name and returns null on the special NO_RESPONSE minor
	 * code.
	 */
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel create()
	{
		org.omg.CORBA.portable.ServantObject _so;
		do {
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("create", true)); //$NON-NLS-1$
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					if ((_rx).minor == 0x4f4d0063)
						return null;
					else throw _rx;
				}

				finally {
					_releaseReply(_is);
				}

			}
			_so = _servant_preinvoke("create", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations _self;
		try {
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				// The request stream is empty because the operation takes no arguments.
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("create", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo;
				_arvo = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelHelper.read(_is);
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
				return _arvo;
			}

			catch (RuntimeException lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			catch (java.lang.Error lex)
			{
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
				throw lex;
			}
			finally {
				_servant_postinvoke(_so);
				_releaseReply(_is);
			}

		}
		try {
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannel _arvo = _self.create();
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
			return _arvo;
		}
		catch (RuntimeException lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		catch (java.lang.Error lex)
		{
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(lex);
			throw lex;
		}
		finally {
			_servant_postinvoke(_so);
		}

	}

	// Type-specific CORBA::Object operations
	private static String[] __ids = {"IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0"}; //$NON-NLS-1$


	/**
	 * Returns the shared static array itself rather than a copy, so a change made by a caller
	 * would affect every instance of this stub.
	 */
	public String[] _ids() { return __ids; }

}  // class _EventChannelFactoryStub
