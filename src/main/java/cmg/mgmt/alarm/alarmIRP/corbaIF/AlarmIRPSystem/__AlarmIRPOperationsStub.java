/*
 * Client-side stub for the alarm operations interface: each of the six alarm operations either
 * calls a servant in the same process or sends a CORBA request and decodes the reply. _is_local()
 * picks the path. In the local case, _servant_preinvoke yields a ServantObject. A servant that
 * implements _AlarmIRPOperationsOperations is called directly; any other servant gets its
 * arguments marshalled into a stream and handed to its InvokeHandler. Each local call reports its
 * completion to a ServantObjectExt before _servant_postinvoke runs in a finally block. In the
 * remote case, arguments are written after _request, the reply is read in the order the server
 * writes it, declared user exceptions are rebuilt from their repository id, and a
 * RemarshalException resends by calling the same method again.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.SignalHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.VersionNumberSetHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * All ORB interaction comes from the inherited ObjectImpl methods (_is_local, _request, _invoke,
 * _releaseReply, _servant_preinvoke and _servant_postinvoke); the stub declares no per-instance
 * fields, only the two statics below.
 */
public class __AlarmIRPOperationsStub extends ObjectImpl
	implements _AlarmIRPOperations
{

	/**
	 * Passed to every _servant_preinvoke call as the expected servant type. The direct-call path
	 * casts to this same interface, so a servant that does not implement it lands in the
	 * ClassCastException branch.
	 */
	public static final Class _opsClass =
		_AlarmIRPOperationsOperations.class;
	/**
	 * Repository id list reported by _ids(); it holds a single entry, this interface's own IDL id.
	 */
	private static java.lang.String __ids[] = {
		"IDL:3gppsa5.org/AlarmIRPSystem/AlarmIRPOperations:1.0"
	};

	/**
	 * Returns the static array itself rather than a copy, so writing into the returned array
	 * changes what every instance of this stub reports.
	 */
	public java.lang.String[] _ids()
	{
		return __ids;
	}

	/**
	 * Takes no arguments and returns the version set decoded by VersionNumberSetHelper;
	 * GetAlarmIRPVersion is its only declared user exception.
	 */
	public String[] get_alarm_IRP_version()
		throws GetAlarmIRPVersion
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			// Repeats preinvoke until a ServantObject is obtained. If preinvoke yields null and
			// the reference is no longer local, the method recurses, and that call takes the
			// remote branch because _is_local() is then false.
			for(;;)
			{
				_so = _servant_preinvoke("get_alarm_IRP_version", _opsClass);
				if (_so != null)
					break;
				if (!_is_local())
					return get_alarm_IRP_version();
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				// This cast decides the local path: a servant implementing the operations
				// interface is called directly further down, and anything else throws
				// ClassCastException and is driven through the stream-based branch.
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					// Arguments would be written to _os; this operation has none, so the servant
					// receives an empty input stream built from it.
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					// The response handler is given its own pair of output streams; the servant
					// writes either its reply or an exception through it, and get_exflag later
					// tells which of the two was written.
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_alarm_IRP_version", _os.create_input_stream(), _rh);
					// The normal reply is decoded from _is. Exceptions are decoded from a fresh
					// stream over the same output instead, because their helper reads the
					// repository id again and that id has already been consumed from _is.
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						// When the flag is set, the reply begins with the exception's repository
						// id; comparing it with the declared id selects the helper that rebuilds
						// the typed exception.
						java.lang.String _id = _is.read_string();
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/GetAlarmIRPVersion:1.0"))
							throw GetAlarmIRPVersionHelper.read(__os.create_input_stream());
					}
					String[] __result = VersionNumberSetHelper.read(_is);
					// Completion is reported only when the ORB handed out the extended
					// ServantObject; a plain ServantObject gets just the postinvoke in the finally
					// block.
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
					return __result;
				}
				catch (GetAlarmIRPVersion _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					// Runs on every exit from this branch, including the return, so the servant is
					// released and the reply stream handed back even when decoding throws; _is is
					// still null if the failure came before the reply stream was created.
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
			}
			try
			{
				// Direct path: the servant's own method receives the caller's arguments and its
				// result is returned as is, with no streams involved.
				String[] __result = _servant.get_alarm_IRP_version();
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
				return __result;
			}
			catch (GetAlarmIRPVersion _ex)
			{
				// Declared user exceptions, runtime exceptions and errors are all reported to the
				// ServantObjectExt and then rethrown unchanged, so both success and failure are
				// signalled before postinvoke runs.
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				// Releases the servant obtained by preinvoke whether the call returned or threw.
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is1 = null;
			try
			{
				// Remote path: the true flag asks for a reply. With no arguments to write, the
				// request goes out as soon as it is built.
				org.omg.CORBA.portable.OutputStream _os = _request("get_alarm_IRP_version", true);
				// Sends the request and waits for the reply. A user exception comes back as
				// ApplicationException, and a request the ORB wants remarshalled comes back as
				// RemarshalException; both are handled below.
				_is1 = _invoke(_os);
				return VersionNumberSetHelper.read(_is1);
			}
			catch(ApplicationException _ex)
			{
				// The repository id in the exception is compared with the helper's id; a match
				// rebuilds the typed exception from the exception's stream, and any other id is
				// turned into a CORBA UNKNOWN whose message names that id.
				String _id = _ex.getId();
				if (_id.equals(GetAlarmIRPVersionHelper.id()))
					throw GetAlarmIRPVersionHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// Calling the method again builds and sends a new request and repeats the
				// local/remote test, so a reference that has become collocated now takes the local
				// path.
				return get_alarm_IRP_version();
			}
			catch(NO_RESPONSE _ex)
			{
				// A NO_RESPONSE with this one minor code makes the call return null instead of
				// failing; any other minor code is rethrown to the caller.
				if (_ex.minor == 1330446435)
					return null;
				else
					throw _ex;
			}
			finally
			{
				// Hands the reply stream back to the ORB on every exit; _is1 is still null if
				// _request or _invoke threw.
				_releaseReply(_is1);
			}
		}
	}

	/**
	 * Sends one string and gets six int results back through the holders. Nothing is returned, so
	 * callers read the counts from intholder through intholder5 after the call; four user
	 * exceptions are declared.
	 */
	public void get_alarm_count(String s, IntHolder intholder, IntHolder intholder1, IntHolder intholder2, IntHolder intholder3, IntHolder intholder4, IntHolder intholder5)
		throws GetAlarmCount, OperationNotSupported, ParameterNotSupported, InvalidParameter
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			for(;;)
			{
				_so = _servant_preinvoke("get_alarm_count", _opsClass);
				if (_so != null)
					break;
				if (!_is_local())
				{
					// The recursive call fills the same holders through the remote path, and the
					// return keeps this call from then running the local code as well.
					get_alarm_count(s, intholder, intholder1, intholder2, intholder3, intholder4, intholder5);
					return;
				}
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// The string argument is written before the stream is turned into the
					// servant's input, so the servant reads the same layout a remote caller would
					// send.
					_os.write_string(s);
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_alarm_count", _os.create_input_stream(), _rh);
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						// The id is checked against the four declared exceptions in turn. For
						// example, a reply carrying the InvalidParameter id fails the first three
						// tests and is rebuilt by InvalidParameterHelper in the fourth.
						java.lang.String _id = _is.read_string();
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/GetAlarmCount:1.0"))
							throw GetAlarmCountHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/OperationNotSupported:1.0"))
							throw OperationNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0"))
							throw ParameterNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0"))
							throw InvalidParameterHelper.read(__os.create_input_stream());
					}
					// Six longs are read in the order the servant wrote them. For a reply of 7, 3,
					// 2, 1, 1, 0, intholder gets 7 and intholder1 gets 3, on through intholder5,
					// which gets 0. All six share a type, so swapping two reads would mix up
					// counts without any error.
					intholder.value = _is.read_long();
					intholder1.value = _is.read_long();
					intholder2.value = _is.read_long();
					intholder3.value = _is.read_long();
					intholder4.value = _is.read_long();
					intholder5.value = _is.read_long();
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
				}
				catch (GetAlarmCount _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (OperationNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (ParameterNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (InvalidParameter _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
				// Reached only after the marshalled call finished without throwing; without it,
				// control would run on into the direct-call block, where _servant was never
				// assigned.
				return;
			}
			try
			{
				// The servant fills the caller's holders itself, so nothing needs to be copied
				// back once it returns.
				_servant.get_alarm_count(s, intholder, intholder1, intholder2, intholder3, intholder4, intholder5);
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
			}
			catch (GetAlarmCount _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (OperationNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (ParameterNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (InvalidParameter _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is2 = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _os = _request("get_alarm_count", true);
				// The string must be written after _request and before _invoke; the holders are
				// then filled straight from the reply, in the same order as in the local branch.
				_os.write_string(s);
				_is2 = _invoke(_os);
				intholder.value = _is2.read_long();
				intholder1.value = _is2.read_long();
				intholder2.value = _is2.read_long();
				intholder3.value = _is2.read_long();
				intholder4.value = _is2.read_long();
				intholder5.value = _is2.read_long();
			}
			catch(ApplicationException _ex)
			{
				// Each of the four declared ids is tried against the helper ids; only when all
				// four miss does the call fail with UNKNOWN.
				String _id = _ex.getId();
				if (_id.equals(GetAlarmCountHelper.id()))
					throw GetAlarmCountHelper.read(_ex.getInputStream());
				if (_id.equals(OperationNotSupportedHelper.id()))
					throw OperationNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(ParameterNotSupportedHelper.id()))
					throw ParameterNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(InvalidParameterHelper.id()))
					throw InvalidParameterHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// Resending fills the same holders; control then leaves the catch block and the
				// method returns normally.
				get_alarm_count(s, intholder, intholder1, intholder2, intholder3, intholder4, intholder5);
			}
			catch(NO_RESPONSE _ex)
			{
				// Because this method has no return value, a NO_RESPONSE with this minor code
				// simply ends the call, and the holders keep whatever values they held before.
				if (_ex.minor != 1330446435)
					throw _ex;
			}
			finally
			{
				_releaseReply(_is2);
			}
		}
	}

	/**
	 * Returns a batch of StructuredEvents and also fills a boolean and an alarm-information
	 * iterator through the two holders; three user exceptions are declared.
	 */
	public StructuredEvent[] get_alarm_list(String s, BooleanHolder booleanholder, AlarmInformationIteratorHolder alarminformationiteratorholder)
		throws GetAlarmList, ParameterNotSupported, InvalidParameter
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			for(;;)
			{
				_so = _servant_preinvoke("get_alarm_list", _opsClass);
				if (_so != null)
					break;
				if (!_is_local())
					return get_alarm_list(s, booleanholder, alarminformationiteratorholder);
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// The filter string is the only marshalled argument; the two holders are
					// out-only and are not written into the request.
					_os.write_string(s);
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_alarm_list", _os.create_input_stream(), _rh);
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						java.lang.String _id = _is.read_string();
						// Three declared ids are checked here: GetAlarmList, ParameterNotSupported
						// and InvalidParameter.
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/GetAlarmList:1.0"))
							throw GetAlarmListHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0"))
							throw ParameterNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0"))
							throw InvalidParameterHelper.read(__os.create_input_stream());
					}
					StructuredEvent[] __result = null;
					// The reply carries three parts in a fixed order: the event batch, then the
					// boolean, then the iterator reference. Each read consumes its own part of the
					// stream, so this order must match the servant's writes.
					__result = EventBatchHelper.read(_is);
					booleanholder.value = _is.read_boolean();
					alarminformationiteratorholder.value = AlarmInformationIteratorHelper.read(_is);
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
					return __result;
				}
				catch (GetAlarmList _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (ParameterNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (InvalidParameter _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
			}
			try
			{
				// On the direct path, the servant sets both holders itself and returns the batch.
				StructuredEvent[] __result = _servant.get_alarm_list(s, booleanholder, alarminformationiteratorholder);
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
				return __result;
			}
			catch (GetAlarmList _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (ParameterNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (InvalidParameter _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is3 = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _os = _request("get_alarm_list", true);
				// The request carries only the string argument; _invoke is called once it is
				// written.
				_os.write_string(s);
				_is3 = _invoke(_os);
				StructuredEvent[] __result = null;
				// Same three-part reply order as the local branch: event batch first, then the
				// boolean holder, then the iterator holder.
				__result = EventBatchHelper.read(_is3);
				booleanholder.value = _is3.read_boolean();
				alarminformationiteratorholder.value = AlarmInformationIteratorHelper.read(_is3);
				return __result;
			}
			catch(ApplicationException _ex)
			{
				String _id = _ex.getId();
				if (_id.equals(GetAlarmListHelper.id()))
					throw GetAlarmListHelper.read(_ex.getInputStream());
				if (_id.equals(ParameterNotSupportedHelper.id()))
					throw ParameterNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(InvalidParameterHelper.id()))
					throw InvalidParameterHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// Resending passes the same holders, so the retried call fills them.
				return get_alarm_list(s, booleanholder, alarminformationiteratorholder);
			}
			catch(NO_RESPONSE _ex)
			{
				// A NO_RESPONSE with this minor code returns null and leaves both holders
				// untouched; any other minor code is rethrown.
				if (_ex.minor == 1330446435)
					return null;
				else
					throw _ex;
			}
			finally
			{
				_releaseReply(_is3);
			}
		}
	}

	/**
	 * Takes a sequence of alarm ids and two strings, and returns a Signal while also placing an id
	 * sequence in the holder; four user exceptions are declared.
	 */
	public Signal clear_alarms(String[] as, String s, String s1, AlarmInformationIdSeqHolder alarminformationidseqholder)
		throws ClearAlarms, OperationNotSupported, ParameterNotSupported, InvalidParameter
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			for(;;)
			{
				_so = _servant_preinvoke("clear_alarms", _opsClass);
				if (_so != null)
					break;
				if (!_is_local())
					return clear_alarms(as, s, s1, alarminformationidseqholder);
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// Arguments are written in declaration order: the id sequence through its
					// helper, then s, then s1. The servant reads them back in that order, so
					// reordering these writes would shift every field.
					AlarmInformationIdSeqHelper.write(_os, as);
					_os.write_string(s);
					_os.write_string(s1);
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("clear_alarms", _os.create_input_stream(), _rh);
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						java.lang.String _id = _is.read_string();
						// The ClearAlarms id is checked first, then the three shared exception
						// ids.
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ClearAlarms:1.0"))
							throw ClearAlarmsHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/OperationNotSupported:1.0"))
							throw OperationNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0"))
							throw ParameterNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0"))
							throw InvalidParameterHelper.read(__os.create_input_stream());
					}
					Signal __result = null;
					// The Signal comes first in the reply, followed by the id sequence, which is
					// stored in the caller's holder.
					__result = SignalHelper.read(_is);
					alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is);
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
					return __result;
				}
				catch (ClearAlarms _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (OperationNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (ParameterNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (InvalidParameter _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
			}
			try
			{
				// The direct call hands the caller's holder to the servant, which sets its value.
				Signal __result = _servant.clear_alarms(as, s, s1, alarminformationidseqholder);
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
				return __result;
			}
			catch (ClearAlarms _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (OperationNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (ParameterNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (InvalidParameter _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is4 = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _os = _request("clear_alarms", true);
				// Same argument order as the local branch: id sequence, s, then s1, all written
				// before _invoke sends the request.
				AlarmInformationIdSeqHelper.write(_os, as);
				_os.write_string(s);
				_os.write_string(s1);
				_is4 = _invoke(_os);
				Signal __result = null;
				// Reads the Signal and then the id sequence from the reply, matching the server's
				// write order.
				__result = SignalHelper.read(_is4);
				alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is4);
				return __result;
			}
			catch(ApplicationException _ex)
			{
				String _id = _ex.getId();
				// A ClearAlarms id is rebuilt by its own helper; the remaining three ids are
				// shared with the other alarm operations.
				if (_id.equals(ClearAlarmsHelper.id()))
					throw ClearAlarmsHelper.read(_ex.getInputStream());
				if (_id.equals(OperationNotSupportedHelper.id()))
					throw OperationNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(ParameterNotSupportedHelper.id()))
					throw ParameterNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(InvalidParameterHelper.id()))
					throw InvalidParameterHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// The retry sends the same id array and strings again and fills the same holder.
				return clear_alarms(as, s, s1, alarminformationidseqholder);
			}
			catch(NO_RESPONSE _ex)
			{
				// With this minor code the Signal result is null and the holder is left unset.
				if (_ex.minor == 1330446435)
					return null;
				else
					throw _ex;
			}
			finally
			{
				_releaseReply(_is4);
			}
		}
	}

	/**
	 * Same argument and reply shape as clear_alarms, with UnacknowledgeAlarms as the
	 * operation-specific exception alongside the three shared ones.
	 */
	public Signal unacknowledge_alarms(String[] as, String s, String s1, AlarmInformationIdSeqHolder alarminformationidseqholder)
		throws UnacknowledgeAlarms, OperationNotSupported, ParameterNotSupported, InvalidParameter
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			for(;;)
			{
				_so = _servant_preinvoke("unacknowledge_alarms", _opsClass);
				if (_so != null)
					break;
				// A null ServantObject on a reference that has gone remote hands the call to the
				// remote branch through recursion.
				if (!_is_local())
					return unacknowledge_alarms(as, s, s1, alarminformationidseqholder);
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// The id sequence, s and s1 are marshalled in declaration order into the
					// stream the servant will read.
					AlarmInformationIdSeqHelper.write(_os, as);
					_os.write_string(s);
					_os.write_string(s1);
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("unacknowledge_alarms", _os.create_input_stream(), _rh);
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						java.lang.String _id = _is.read_string();
						// UnacknowledgeAlarms is matched first, then OperationNotSupported,
						// ParameterNotSupported and InvalidParameter.
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/UnacknowledgeAlarms:1.0"))
							throw UnacknowledgeAlarmsHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/OperationNotSupported:1.0"))
							throw OperationNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0"))
							throw ParameterNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0"))
							throw InvalidParameterHelper.read(__os.create_input_stream());
					}
					Signal __result = null;
					// Signal first, then the id sequence for the holder, in the order the
					// servant's reply was written.
					__result = SignalHelper.read(_is);
					alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is);
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
					return __result;
				}
				catch (UnacknowledgeAlarms _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (OperationNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (ParameterNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (InvalidParameter _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
			}
			try
			{
				// The servant receives the holder directly and sets its value itself.
				Signal __result = _servant.unacknowledge_alarms(as, s, s1, alarminformationidseqholder);
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
				return __result;
			}
			catch (UnacknowledgeAlarms _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (OperationNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (ParameterNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (InvalidParameter _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is5 = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _os = _request("unacknowledge_alarms", true);
				// The write order (id sequence, s, s1) must match the order in which the server
				// unmarshals the arguments.
				AlarmInformationIdSeqHelper.write(_os, as);
				_os.write_string(s);
				_os.write_string(s1);
				_is5 = _invoke(_os);
				Signal __result = null;
				__result = SignalHelper.read(_is5);
				alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is5);
				return __result;
			}
			catch(ApplicationException _ex)
			{
				String _id = _ex.getId();
				// An id matching none of the four helpers becomes UNKNOWN with that id in its
				// message.
				if (_id.equals(UnacknowledgeAlarmsHelper.id()))
					throw UnacknowledgeAlarmsHelper.read(_ex.getInputStream());
				if (_id.equals(OperationNotSupportedHelper.id()))
					throw OperationNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(ParameterNotSupportedHelper.id()))
					throw ParameterNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(InvalidParameterHelper.id()))
					throw InvalidParameterHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// Resending repeats the local/remote check before building a new request.
				return unacknowledge_alarms(as, s, s1, alarminformationidseqholder);
			}
			catch(NO_RESPONSE _ex)
			{
				// Returns null for this one minor code and rethrows every other NO_RESPONSE.
				if (_ex.minor == 1330446435)
					return null;
				else
					throw _ex;
			}
			finally
			{
				_releaseReply(_is5);
			}
		}
	}

	/**
	 * Same argument and reply shape as clear_alarms, but only three user exceptions are declared:
	 * OperationNotSupported is absent, so an id for it is not matched here.
	 */
	public Signal acknowledge_alarms(String[] as, String s, String s1, AlarmInformationIdSeqHolder alarminformationidseqholder)
		throws AcknowledgeAlarms, ParameterNotSupported, InvalidParameter
	{
		if (_is_local())
		{
			org.omg.CORBA.portable.ServantObject _so = null;
			for(;;)
			{
				_so = _servant_preinvoke("acknowledge_alarms", _opsClass);
				if (_so != null)
					break;
				// Falls back to the remote branch through recursion when the reference stops being
				// local.
				if (!_is_local())
					return acknowledge_alarms(as, s, s1, alarminformationidseqholder);
			}
			_AlarmIRPOperationsOperations _servant;
			try
			{
				_servant = (_AlarmIRPOperationsOperations)_so.servant;
			}
			catch (ClassCastException cce_)
			{
				// servant is not a direct implementation: marshal the call through its InvokeHandler
				org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					java.lang.Object __var = null;
					org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
					VBResponseHandler _rh = VBResponseHandler.getResponseHandler(_orb().create_output_stream(), _orb().create_output_stream());
					// The id sequence, then s, then s1, written in that order for the servant to
					// read.
					AlarmInformationIdSeqHelper.write(_os, as);
					_os.write_string(s);
					_os.write_string(s1);
					org.omg.CORBA.portable.OutputStream __os = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("acknowledge_alarms", _os.create_input_stream(), _rh);
					_is = __os.create_input_stream();
					if (_rh.get_exflag())
					{
						java.lang.String _id = _is.read_string();
						// Only AcknowledgeAlarms, ParameterNotSupported and InvalidParameter are
						// checked here, matching the throws clause.
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/AcknowledgeAlarms:1.0"))
							throw AcknowledgeAlarmsHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0"))
							throw ParameterNotSupportedHelper.read(__os.create_input_stream());
						if (_id.equals("IDL:3gppsa5.org/AlarmIRPSystem/InvalidParameter:1.0"))
							throw InvalidParameterHelper.read(__os.create_input_stream());
					}
					Signal __result = null;
					// Decodes the Signal, then the id sequence into the caller's holder.
					__result = SignalHelper.read(_is);
					alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is);
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).normalCompletion();
					return __result;
				}
				catch (AcknowledgeAlarms _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (ParameterNotSupported _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (InvalidParameter _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (RuntimeException _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				catch (Error _ex)
				{
					if (_so instanceof ServantObjectExt)
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					throw _ex;
				}
				finally
				{
					_servant_postinvoke(_so);
					_releaseReply(_is);
				}
			}
			try
			{
				// The servant is called with the caller's holder and sets its value directly.
				Signal __result = _servant.acknowledge_alarms(as, s, s1, alarminformationidseqholder);
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).normalCompletion();
				return __result;
			}
			catch (AcknowledgeAlarms _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (ParameterNotSupported _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (InvalidParameter _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (RuntimeException _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			catch (Error _ex)
			{
				if (_so instanceof ServantObjectExt)
					((ServantObjectExt)_so).exceptionalCompletion(_ex);
				throw _ex;
			}
			finally
			{
				_servant_postinvoke(_so);
			}
		} else
		{
			java.lang.Object __var = null;
			org.omg.CORBA.portable.InputStream _is6 = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _os = _request("acknowledge_alarms", true);
				// Arguments are marshalled in declaration order before _invoke sends the request.
				AlarmInformationIdSeqHelper.write(_os, as);
				_os.write_string(s);
				_os.write_string(s1);
				_is6 = _invoke(_os);
				Signal __result = null;
				__result = SignalHelper.read(_is6);
				alarminformationidseqholder.value = AlarmInformationIdSeqHelper.read(_is6);
				return __result;
			}
			catch(ApplicationException _ex)
			{
				String _id = _ex.getId();
				// Three ids are checked. An OperationNotSupported id, which the other alarm
				// operations accept, is not one of them here and ends in UNKNOWN.
				if (_id.equals(AcknowledgeAlarmsHelper.id()))
					throw AcknowledgeAlarmsHelper.read(_ex.getInputStream());
				if (_id.equals(ParameterNotSupportedHelper.id()))
					throw ParameterNotSupportedHelper.read(_ex.getInputStream());
				if (_id.equals(InvalidParameterHelper.id()))
					throw InvalidParameterHelper.read(_ex.getInputStream());
				else
					throw new UNKNOWN((new StringBuilder()).append("Unexpected User Exception: ").append(_id).toString());
			}
			catch(RemarshalException _ex)
			{
				// The retry resends the same arguments and fills the same holder.
				return acknowledge_alarms(as, s, s1, alarminformationidseqholder);
			}
			catch(NO_RESPONSE _ex)
			{
				// This minor code makes the method return null with the holder unset; other minor
				// codes are rethrown.
				if (_ex.minor == 1330446435)
					return null;
				else
					throw _ex;
			}
			finally
			{
				_releaseReply(_is6);
			}
		}
	}

}
