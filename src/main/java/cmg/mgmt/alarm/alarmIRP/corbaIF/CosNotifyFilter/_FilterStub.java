/*
 * Client-side proxy for a notification filter: each public method forwards one filter operation to
 * either an in-process servant or a remote object, and returns its result or rethrows its declared
 * exception. Every method runs the same loop. When the reference is local, it asks the ORB for the
 * servant and calls it directly if it implements FilterOperations; otherwise it marshals the
 * arguments into a stream and runs the servant's InvokeHandler. When the reference is remote, it
 * builds a request, invokes it and unmarshals the reply. A null servant or a RemarshalException
 * sends control back to the top of the loop. Each local call is bracketed by _servant_preinvoke
 * and _servant_postinvoke, and ServantObjectExt servants are told of completion in between.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribeHelper;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.inprise.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Inherits _is_local, _request, _invoke, _servant_preinvoke, _servant_postinvoke, _releaseReply
 * and _orb from ObjectImpl. Its only fields are static, so no state carries over between calls and
 * each call starts from the ORB's current view of the reference.
 */
public class _FilterStub extends ObjectImpl implements Filter {
	/**
	 * Passed to every _servant_preinvoke call below as the expected type of the local servant.
	 */
	public static final Class _opsClass = FilterOperations.class;

	/**
	 * Repository id list reported by _ids; its single entry is the IDL identifier of the filter
	 * interface.
	 */
	private static String[] __ids = { "IDL:omg.org/CosNotifyFilter/Filter:1.0" };

	/**
	 * Returns the static array that all instances share, not a new array per call.
	 */
	public String[] _ids() {
		return __ids;
	}

	/**
	 * Takes no arguments, so the streaming local call and the remote request both carry an empty
	 * body; the reply is decoded with CallbackIDSeqHelper into an int array.
	 */
	public int[] get_callbacks() {
		// The loop exists only to retry: every path either returns, throws, or uses continue to
		// start the attempt over.
		while (true) {
			if (_is_local()) {
				// A null result restarts the loop, which re-runs _is_local, so a retried call may
				// take the remote branch instead.
				ServantObject _so =
					_servant_preinvoke("get_callbacks", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					// The cast fails with ClassCastException when the servant does not implement
					// FilterOperations; the catch below then drives it as a streaming servant.
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					// servant is not an operations implementation: dispatch through its InvokeHandler
					InputStream _in = null;
					try {
						// Request body stream; it stays empty here and is turned into an input
						// stream for the servant as if it had arrived from the wire.
						OutputStream _out = _orb().create_output_stream();
						// This handler is passed to _invoke. Methods with user exceptions later
						// read its get_exflag to tell an exception reply from a normal one.
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						_in = ((InvokeHandler) _so.servant)
							._invoke("get_callbacks", _out.create_input_stream(), _handler)
							.create_input_stream();
						// Decodes with the same helper as the remote branch, so local and remote
						// callers get the result in the same form.
						int[] _result = CallbackIDSeqHelper.read(_in);
						// Only ServantObjectExt servants receive completion notices; for a plain
						// ServantObject the call goes straight to _servant_postinvoke.
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						// The finally runs after the catch blocks, so the completion report comes
						// before _servant_postinvoke, and the reply stream is released whether or
						// not decoding it succeeded.
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// Direct call on the in-process servant: the result comes back as a Java value
					// without any marshalling.
					int[] _result = _localServant.get_callbacks();
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					// A direct call produces no reply stream, so only the servant is released
					// here.
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					// True asks for a reply, so _invoke returns the reply stream that the result
					// is read from.
					OutputStream _out = _request("get_callbacks", true);
					_in = _invoke(_out);
					return CallbackIDSeqHelper.read(_in);
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					// minor code reported for a deferred invocation without a reply
					if (e.minor == 1330446435) {
						// Null is the placeholder result for that minor code; a NO_RESPONSE with
						// any other minor code propagates to the caller.
						return null;
					}
					throw e;
				} catch (RemarshalException _ex) {
					// The ORB asks for the request to be sent again; continue rebuilds it from
					// scratch on the next pass, including a fresh locality check.
					continue;
				} finally {
					// Reached on every exit from the try, with _in still null when _invoke did not
					// return.
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Removes a callback by id. The int is written as a CORBA long on both the streaming and
	 * remote paths, and CallbackNotFound is the only user exception mapped back to a typed
	 * exception.
	 */
	public void detach_callback(int callbackId) throws CallbackNotFound {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("detach_callback", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// The argument must be written before create_input_stream below, because
						// that call hands the servant what has been written so far.
						_out.write_long(callbackId);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("detach_callback", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						// When the handler flags an exception reply, the reply starts with the
						// repository id, which is compared with the CallbackNotFound id. On a
						// match, the helper decodes from a fresh input stream over the same reply,
						// because _in has already consumed the id the helper reads first.
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/CallbackNotFound:1.0")) {
							throw CallbackNotFoundHelper.read(_reply.create_input_stream());
						}
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
					} catch (CallbackNotFound _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
					// Reached only when the try completes without throwing; every catch rethrows.
					return;
				}
				try {
					// The servant receives the caller's int directly and may throw
					// CallbackNotFound itself.
					_localServant.detach_callback(callbackId);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					// The return comes after normalCompletion, so the servant is told of success
					// before the finally releases it.
					return;
				} catch (CallbackNotFound _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("detach_callback", true);
					// Arguments go into the stream returned by _request, in IDL parameter order.
					_out.write_long(callbackId);
					_in = _invoke(_out);
					return;
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					// Matches on the helper's id. The exception is then read from the
					// ApplicationException stream, which is positioned so the helper can read the
					// id again.
					if (_exId.equals(CallbackNotFoundHelper.id())) {
						throw CallbackNotFoundHelper.read(ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					// Unlike the other methods, the test is inverted here. A NO_RESPONSE with the
					// tested minor code falls out of the catch to the return below, and any other
					// NO_RESPONSE is rethrown.
					if (e.minor != 1330446435) {
						throw e;
					}
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
				// Reached only from that NO_RESPONSE catch, since the successful path already
				// returned inside the try.
				return;
			}
		}
	}

	/**
	 * Sends a NotifySubscribe reference and returns the int read back as a CORBA long from the
	 * reply or returned by the servant.
	 */
	public int attach_callback(NotifySubscribe callback) {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("attach_callback", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// The callback is marshalled as an object reference through its helper,
						// the same encoding the remote branch writes.
						NotifySubscribeHelper.write(_out, callback);
						_in = ((InvokeHandler) _so.servant)
							._invoke("attach_callback", _out.create_input_stream(), _handler)
							.create_input_stream();
						// This operation declares no user exceptions, so the handler's exception
						// flag is not checked and the reply is read directly as the result.
						int _result = _in.read_long();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// On the direct path the caller's callback object is handed straight to the
					// servant.
					int _result = _localServant.attach_callback(callback);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("attach_callback", true);
					NotifySubscribeHelper.write(_out, callback);
					_in = _invoke(_out);
					// Reads the returned long straight from the reply, since no other values
					// precede it.
					return _in.read_long();
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// 0 is the placeholder result for the tested minor code.
						return 0;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Asks the filter whether a sequence of name/value properties passes.
	 * UnsupportedFilterableData is the single user exception recognised on each path.
	 */
	public boolean match_typed(Property[] filterable_data)
		throws UnsupportedFilterableData {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("match_typed", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// PropertySeqHelper writes the sequence length followed by each Property,
						// so an empty array still produces a valid body.
						PropertySeqHelper.write(_out, filterable_data);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("match_typed", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						// Flag set and id matched: the exception is decoded from a fresh stream
						// over the reply, because _in has moved past the id.
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/UnsupportedFilterableData:1.0")) {
							throw UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
						}
						// With the flag clear, the reply holds only the boolean, so it is read
						// from the start of _in.
						boolean _result = _in.read_boolean();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (UnsupportedFilterableData _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// The property array is passed by reference to the servant without encoding.
					boolean _result = _localServant.match_typed(filterable_data);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (UnsupportedFilterableData _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("match_typed", true);
					// The same helper encoding as the streaming path, written into the remote
					// request body.
					PropertySeqHelper.write(_out, filterable_data);
					_in = _invoke(_out);
					return _in.read_boolean();
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					// A matching id is rethrown as the typed exception; any other user exception
					// id becomes UNKNOWN.
					if (_exId.equals(UnsupportedFilterableDataHelper.id())) {
						throw UnsupportedFilterableDataHelper.read(
							ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// False is the placeholder result for the tested minor code.
						return false;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Follows the same flow as match_typed, except that the argument is a single StructuredEvent.
	 */
	public boolean match_structured(StructuredEvent filterable_data)
		throws UnsupportedFilterableData {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("match_structured", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// A null event is rejected with BAD_PARAM before any marshalling. Being a
						// RuntimeException, it goes through exceptionalCompletion and still
						// reaches _servant_postinvoke.
						if (filterable_data == null)
							throw new BAD_PARAM(
								"Invalid array length");
						// The event is encoded through StructuredEventHelper into the request body
						// stream.
						StructuredEventHelper.write(_out, filterable_data);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("match_structured", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/UnsupportedFilterableData:1.0")) {
							throw UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
						}
						boolean _result = _in.read_boolean();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (UnsupportedFilterableData _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// On this direct path the event is handed to the servant without the null
					// check used on the streaming and remote paths.
					boolean _result = _localServant.match_structured(filterable_data);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (UnsupportedFilterableData _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("match_structured", true);
					// The null check comes after _request has created the request stream. The
					// finally still runs, with _in null.
					if (filterable_data == null)
						throw new BAD_PARAM(
							"Invalid array length");
					StructuredEventHelper.write(_out, filterable_data);
					_in = _invoke(_out);
					return _in.read_boolean();
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					if (_exId.equals(UnsupportedFilterableDataHelper.id())) {
						throw UnsupportedFilterableDataHelper.read(
							ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// False is the placeholder result for the tested minor code.
						return false;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Follows the same flow as match_typed, with the data carried in an org.omg.CORBA.Any.
	 */
	public boolean match(Any filterable_data)
		throws UnsupportedFilterableData {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("match", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// write_any encodes the value together with its type code, so the servant
						// can decode it without knowing the type in advance.
						_out.write_any(filterable_data);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("match", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/UnsupportedFilterableData:1.0")) {
							throw UnsupportedFilterableDataHelper.read(_reply.create_input_stream());
						}
						boolean _result = _in.read_boolean();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (UnsupportedFilterableData _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// The Any itself is passed to the servant, with no encoding.
					boolean _result = _localServant.match(filterable_data);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (UnsupportedFilterableData _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("match", true);
					// The same Any encoding as the streaming path, written into the remote
					// request.
					_out.write_any(filterable_data);
					_in = _invoke(_out);
					return _in.read_boolean();
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					if (_exId.equals(UnsupportedFilterableDataHelper.id())) {
						throw UnsupportedFilterableDataHelper.read(
							ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// False is the placeholder result for the tested minor code.
						return false;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Takes no arguments and returns nothing. The streaming path still wraps the servant's reply
	 * in an input stream, which the finally releases.
	 */
	public void destroy() {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("destroy", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// Nothing is read from the reply, and the handler's exception flag is not
						// examined because no user exceptions are declared.
						_in = ((InvokeHandler) _so.servant)
							._invoke("destroy", _out.create_input_stream(), _handler)
							.create_input_stream();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
					// Reached only after the streaming call completed without throwing.
					return;
				}
				try {
					_localServant.destroy();
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("destroy", true);
					// The reply stream is kept only so the finally can release it; there is no
					// result to decode.
					_in = _invoke(_out);
					return;
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					// A user exception id from the remote side becomes UNKNOWN, since none are
					// declared.
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// With the tested minor code the call returns as though it had completed.
						return;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Same shape as destroy: no arguments, no result and no declared user exceptions, so every
	 * user exception id turns into UNKNOWN.
	 */
	public void remove_all_constraints() {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("remove_all_constraints", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// The reply is wrapped but never read; it exists so _releaseReply in the
						// finally has the stream.
						_in = ((InvokeHandler) _so.servant)
							._invoke("remove_all_constraints", _out.create_input_stream(), _handler)
							.create_input_stream();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
					// Reached only when the streaming call completed without throwing.
					return;
				}
				try {
					_localServant.remove_all_constraints();
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("remove_all_constraints", true);
					// The reply stream is not read and is released in the finally.
					_in = _invoke(_out);
					return;
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// With the tested minor code the call returns as though it had succeeded.
						return;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Returns the constraint list decoded by ConstraintInfoSeqHelper; no arguments are marshalled
	 * on any path.
	 */
	public ConstraintInfo[] get_all_constraints() {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("get_all_constraints", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						_in = ((InvokeHandler) _so.servant)
							._invoke("get_all_constraints", _out.create_input_stream(), _handler)
							.create_input_stream();
						// Decodes the whole sequence from the reply; any decoding failure surfaces
						// as a RuntimeException and is reported as an exceptional completion.
						ConstraintInfo[] _result = ConstraintInfoSeqHelper.read(_in);
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// The servant's array is returned to the caller as is.
					ConstraintInfo[] _result = _localServant.get_all_constraints();
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("get_all_constraints", true);
					_in = _invoke(_out);
					// Same decoding as the streaming path, applied to the remote reply.
					return ConstraintInfoSeqHelper.read(_in);
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// Null is the placeholder for the tested minor code, so callers may see
						// null here as well as an array.
						return null;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Looks up constraints by id. The id array is written with ConstraintIDSeqHelper, and
	 * ConstraintNotFound is the mapped user exception.
	 */
	public ConstraintInfo[] get_constraints(int[] ids)
		throws ConstraintNotFound {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("get_constraints", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// The id sequence is written before the stream is handed to the servant.
						ConstraintIDSeqHelper.write(_out, ids);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("get_constraints", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						// If the handler flags an exception and its id names ConstraintNotFound,
						// the helper re-reads the exception from a fresh stream over the reply, id
						// included.
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/ConstraintNotFound:1.0")) {
							throw ConstraintNotFoundHelper.read(_reply.create_input_stream());
						}
						// The constraint sequence is read from _in once no matching exception was
						// found.
						ConstraintInfo[] _result = ConstraintInfoSeqHelper.read(_in);
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (ConstraintNotFound _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// The id array is passed to the servant as is, and its ConstraintInfo array is
					// returned as is.
					ConstraintInfo[] _result = _localServant.get_constraints(ids);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (ConstraintNotFound _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("get_constraints", true);
					// The ids travel in the remote request with the same encoding as in the
					// streaming path.
					ConstraintIDSeqHelper.write(_out, ids);
					_in = _invoke(_out);
					return ConstraintInfoSeqHelper.read(_in);
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					if (_exId.equals(ConstraintNotFoundHelper.id())) {
						// A ConstraintNotFound id is decoded from the ApplicationException stream;
						// all other ids become UNKNOWN.
						throw ConstraintNotFoundHelper.read(ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// Null is the placeholder result for the tested minor code.
						return null;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Takes two sequences, written in parameter order (ids first, then ConstraintInfo entries),
	 * and either of two user exceptions can come back.
	 */
	public void modify_constraints(int[] ids, ConstraintInfo[] constraints)
		throws InvalidConstraint, ConstraintNotFound {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("modify_constraints", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// The order of these two writes must match the parameter order the servant
						// reads, ids before constraints.
						ConstraintIDSeqHelper.write(_out, ids);
						ConstraintInfoSeqHelper.write(_out, constraints);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("modify_constraints", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						// With two possible exceptions, the id is read once into _exId and tested
						// against each. The matching helper then decodes from a fresh stream over
						// the reply.
						if (_handler.get_exflag()) {
							String _exId = _in.read_string();
							if (_exId.equals("IDL:omg.org/CosNotifyFilter/InvalidConstraint:1.0")) {
								throw InvalidConstraintHelper.read(_reply.create_input_stream());
							}
							if (_exId.equals("IDL:omg.org/CosNotifyFilter/ConstraintNotFound:1.0")) {
								throw ConstraintNotFoundHelper.read(_reply.create_input_stream());
							}
						}
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
					} catch (InvalidConstraint _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (ConstraintNotFound _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
					// Reached only when the streaming call completed without throwing.
					return;
				}
				try {
					// Both arrays are passed to the servant as the caller supplied them.
					_localServant.modify_constraints(ids, constraints);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return;
				} catch (InvalidConstraint _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (ConstraintNotFound _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("modify_constraints", true);
					ConstraintIDSeqHelper.write(_out, ids);
					// Same two writes in the same order as the streaming path.
					ConstraintInfoSeqHelper.write(_out, constraints);
					_in = _invoke(_out);
					return;
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					// InvalidConstraint is tested first, then ConstraintNotFound; any other id is
					// wrapped in UNKNOWN.
					if (_exId.equals(InvalidConstraintHelper.id())) {
						throw InvalidConstraintHelper.read(ex.getInputStream());
					} else if (_exId.equals(ConstraintNotFoundHelper.id())) {
						throw ConstraintNotFoundHelper.read(ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// With the tested minor code the call returns as though it had succeeded.
						return;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Sends constraint expressions and returns the ConstraintInfo entries read from the reply.
	 * InvalidConstraint is the single user exception mapped.
	 */
	public ConstraintInfo[] add_constraints(ConstraintExp[] constraint_list)
		throws InvalidConstraint {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("add_constraints", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// ConstraintExpSeqHelper encodes the list as one sequence argument.
						ConstraintExpSeqHelper.write(_out, constraint_list);
						OutputStream _reply = ((InvokeHandler) _so.servant)
							._invoke("add_constraints", _out.create_input_stream(), _handler);
						_in = _reply.create_input_stream();
						// If the handler's exception flag is set and the id is InvalidConstraint,
						// the exception is decoded from a fresh stream over the reply.
						if (_handler.get_exflag()
							&& _in.read_string().equals("IDL:omg.org/CosNotifyFilter/InvalidConstraint:1.0")) {
							throw InvalidConstraintHelper.read(_reply.create_input_stream());
						}
						// The result sequence is decoded from _in once no matching exception was
						// found.
						ConstraintInfo[] _result = ConstraintInfoSeqHelper.read(_in);
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (InvalidConstraint _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					ConstraintInfo[] _result = _localServant.add_constraints(constraint_list);
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (InvalidConstraint _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("add_constraints", true);
					ConstraintExpSeqHelper.write(_out, constraint_list);
					_in = _invoke(_out);
					// Decodes the returned ConstraintInfo entries from the remote reply.
					return ConstraintInfoSeqHelper.read(_in);
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					// A matching id becomes a typed InvalidConstraint; other ids are wrapped in
					// UNKNOWN.
					if (_exId.equals(InvalidConstraintHelper.id())) {
						throw InvalidConstraintHelper.read(ex.getInputStream());
					} else {
						throw new UNKNOWN(
							"Unexpected User Exception: " + _exId);
					}
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// Null is the placeholder result for the tested minor code.
						return null;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}

	/**
	 * Reads an IDL attribute, so the operation name used for preinvoke, streaming dispatch and the
	 * remote request is _get_constraint_grammar, while the direct path calls constraint_grammar().
	 */
	public String constraint_grammar() {
		while (true) {
			if (_is_local()) {
				ServantObject _so =
					_servant_preinvoke("_get_constraint_grammar", _opsClass);
				if (_so == null)
					continue;
				FilterOperations _localServant;
				try {
					_localServant = (FilterOperations) _so.servant;
				} catch (ClassCastException _cce) {
					InputStream _in = null;
					try {
						OutputStream _out = _orb().create_output_stream();
						VBResponseHandler _handler = VBResponseHandler.getResponseHandler(
							_orb().create_output_stream(), _orb().create_output_stream());
						// No argument is written, and the reply is read directly as a string
						// because no user exceptions are declared.
						_in = ((InvokeHandler) _so.servant)
							._invoke("_get_constraint_grammar", _out.create_input_stream(), _handler)
							.create_input_stream();
						String _result = _in.read_string();
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).normalCompletion();
						}
						return _result;
					} catch (RuntimeException _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} catch (Error _ex) {
						if (_so instanceof ServantObjectExt) {
							((ServantObjectExt) _so).exceptionalCompletion(_ex);
						}
						throw _ex;
					} finally {
						_servant_postinvoke(_so);
						_releaseReply(_in);
					}
				}
				try {
					// The servant's string is returned to the caller as is.
					String _result = _localServant.constraint_grammar();
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).normalCompletion();
					}
					return _result;
				} catch (RuntimeException _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} catch (Error _ex) {
					if (_so instanceof ServantObjectExt) {
						((ServantObjectExt) _so).exceptionalCompletion(_ex);
					}
					throw _ex;
				} finally {
					_servant_postinvoke(_so);
				}
			} else {
				InputStream _in = null;
				try {
					OutputStream _out = _request("_get_constraint_grammar", true);
					_in = _invoke(_out);
					// The attribute value is the only item in the reply.
					return _in.read_string();
				} catch (ApplicationException ex) {
					String _exId = ex.getId();
					throw new UNKNOWN("Unexpected User Exception: " + _exId);
				} catch (NO_RESPONSE e) {
					if (e.minor == 1330446435) {
						// Null is the placeholder result for the tested minor code.
						return null;
					}
					throw e;
				} catch (RemarshalException _ex) {
					continue;
				} finally {
					_releaseReply(_in);
				}
			}
		}
	}
}
