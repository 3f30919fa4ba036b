/*
 * Client-side proxy for one event channel, offering destroy and accessors for its supplier-side
 * and consumer-side admin objects. Each operation sends a request while the reference is remote.
 * When the ORB supplies a co-located servant, the operation calls it directly or through its
 * InvokeHandler, and it falls back to the remote branch when no servant is given. None of these
 * operations maps a user exception to its own type, so any application exception in a reply
 * becomes CORBA UNKNOWN. Local calls always pair _servant_preinvoke with _servant_postinvoke and
 * report completion to ServantObjectExt servant objects.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Relies on the ORB's ObjectImpl for request creation, invocation, locality checks and the servant
 * hooks used by each operation.
 */
public class _EventChannelStub extends ObjectImpl
	implements EventChannel
{

	// Constructor
	public _EventChannelStub() {
		super();
	}

	/**
	 * Interface handed to _servant_preinvoke; the cast in each operation decides between the
	 * direct call and the InvokeHandler fallback.
	 */
	public static final java.lang.Class _opsClass =
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations.class;

	/**
	 * Destroys the channel; it sends no arguments and reads no result, so success means only that
	 * no exception came back.
	 */
	public void destroy()
	{
		org.omg.CORBA.portable.ServantObject _so;
		// Goes remote again whenever no local servant could be obtained
		do {
			// Remote branch, repeated on RemarshalException until a reply arrives or the reference
			// becomes local.
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("destroy", true)); //$NON-NLS-1$
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// This NO_RESPONSE minor code ends the call as if it had succeeded; any other
					// minor code is rethrown.
					if ((_rx).minor == 0x4f4d0063)
						return;
					else throw _rx;
				}

				finally {
					// Releases the reply even when _invoke threw and _is is still null.
					_releaseReply(_is);
				}

			}
			// A null servant object sends control back to the remote branch through the do-while.
			_so = _servant_preinvoke("destroy", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations _self;
		try {
			// The cast fails for a servant that only implements InvokeHandler, which the catch
			// below then drives with in-memory streams.
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				// The servant's response handler is created but its exception flag is not
				// consulted here, because this operation declares no user exception.
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("destroy", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				// Reports normal completion only to servant objects that support the extended
				// interface.
				if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
					((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
				return;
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
			// Direct in-process call; a runtime exception or error is reported to the servant
			// object and rethrown unchanged.
			_self.destroy();
			if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
				((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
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
			// Balances the _servant_preinvoke on every exit, normal or exceptional.
			_servant_postinvoke(_so);
		}

	}

	// IDL operations
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin for_suppliers()
	{
		// Returns the channel's supplier-side admin object, read with SupplierAdminHelper from
		// either a remote reply or a servant's in-memory reply.
		org.omg.CORBA.portable.ServantObject _so;
		do {
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("for_suppliers", true)); //$NON-NLS-1$
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminHelper.read(_is);
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// With this minor code the accessor returns null instead of an admin
					// reference.
					if ((_rx).minor == 0x4f4d0063)
						return null;
					else throw _rx;
				}

				finally {
					_releaseReply(_is);
				}

			}
			_so = _servant_preinvoke("for_suppliers", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations _self;
		try {
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				// No arguments are written, so the servant reads an empty request stream.
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("for_suppliers", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin _arvo;
				// The servant's reply is unmarshalled exactly as a remote reply would be.
				_arvo = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdminHelper.read(_is);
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
			// Direct call bypasses marshalling and returns the servant's object as is.
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin _arvo = _self.for_suppliers();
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

	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin for_consumers()
	{
		// Returns the channel's consumer-side admin object; the structure matches for_suppliers
		// but reads with ConsumerAdminHelper.
		org.omg.CORBA.portable.ServantObject _so;
		do {
			while (!_is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("for_consumers", true)); //$NON-NLS-1$
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdminHelper.read(_is);
				}
				catch (org.omg.CORBA.portable.ApplicationException _x) {
					String _arvo_id = _x.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _arvo_id); //$NON-NLS-1$
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				}
				catch (org.omg.CORBA.NO_RESPONSE _rx) {
					// A null result here means the call ended with the special NO_RESPONSE minor
					// code.
					if ((_rx).minor == 0x4f4d0063)
						return null;
					else throw _rx;
				}

				finally {
					_releaseReply(_is);
				}

			}
			_so = _servant_preinvoke("for_consumers", _opsClass); //$NON-NLS-1$
		} while (_so == null);
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations _self;
		try {
			_self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelOperations) _so.servant;
		}
		catch (java.lang.ClassCastException _ce) {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
				com.inprise.vbroker.orb.VBResponseHandler _rh = com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
				org.omg.CORBA.portable.OutputStream _os2;
				_os2 = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)._invoke("for_consumers", _os.create_input_stream(), _rh); //$NON-NLS-1$
				_is = _os2.create_input_stream();
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin _arvo;
				// Read from the servant-produced stream once the servant's _invoke has returned.
				_arvo = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdminHelper.read(_is);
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
			// Direct call; completion is reported before the result is returned, and postinvoke
			// still runs in the finally block.
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ConsumerAdmin _arvo = _self.for_consumers();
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
	private static String[] __ids = {"IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0"}; //$NON-NLS-1$


	/**
	 * Returns the static id array itself, shared by every instance of this stub.
	 */
	public String[] _ids() { return __ids; }

}  // class _EventChannelStub
