/*
 * Client stub for the CosNotifyFilter FilterAdmin interface, with five operations: add, get,
 * remove and remove-all filters, and list filter IDs. Each operation follows the same path. A
 * retry loop checks `_is_local()`. When the object is remote, the arguments are marshalled into a
 * request, the call is made through `_invoke`, and the reply is unmarshalled. When it is local,
 * `_servant_preinvoke` returns a servant. That servant is called directly if it implements
 * `FilterAdminOperations`, and otherwise through its `InvokeHandler` skeleton using in-memory
 * streams. Every local path notifies a `ServantObjectExt` of how the call completed and ends with
 * `_servant_postinvoke`.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.inprise.vbroker.orb.VBResponseHandler;

/**
 * Holds no fields of its own beyond the static repository ID list and operations class, so every
 * call depends only on the ORB state inherited from `ObjectImpl`.
 */
public class _FilterAdminStub extends ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdmin{

	public _FilterAdminStub(){   }
	
	/**
	 * Single repository ID this stub reports as its type, and the string the ORB can match against
	 * when narrowing.
	 */
	private static String[] __ids = {"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0"};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] _ids() { return __ids; }

	//! remove_all_filters 동작(void remove_all_filters())
	public void remove_all_filters()
	{
		org.omg.CORBA.portable.ServantObject _servantObj;
		// The loop repeats only after a `RemarshalException` (its empty catch falls through to the
		// next pass) or a null result from `_servant_preinvoke`; each pass re-checks
		// `_is_local()`, so a retry may switch between the remote and local paths.
		while(true)
		{
			if (!this._is_local())
			{
				/** client operation invoke **/
				org.omg.CORBA.portable.InputStream _ins = null;
				try{			
					// The `true` flag asks for a response. No arguments are written, so the
					// request carries only the operation name.
					_ins = this._invoke(this._request("remove_all_filters", true));
					return;
				}	
				
				catch(org.omg.CORBA.portable.ApplicationException _aex){
					/** Exception Case **/
					String _id = _aex.getId();
					// `remove_all_filters` declares no user exceptions, so any application
					// exception in the reply is reported as `UNKNOWN` carrying the received
					// repository ID.
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				catch (org.omg.CORBA.NO_RESPONSE NoResponseEx)
			    {
					// Only the one minor code compared here is treated as a finished call and
					// returns normally; a `NO_RESPONSE` with any other minor code is rethrown to
					// the caller.
					if (NoResponseEx.minor != 0x4F4D0063)
					{
			            throw NoResponseEx;
					}
					return;
			    }
				catch(org.omg.CORBA.portable.RemarshalException _rex){

				}
				finally{
					// Runs on every exit from the remote attempt, including the remarshal retry,
					// so each reply stream is released before the next pass; `_ins` may still be
					// null here when the failure came before a reply.
					this._releaseReply(_ins);
				}
			}
			else{
					// A null servant object means no local servant could be used for this call, so
					// the loop goes round again instead of continuing with a null.
					_servantObj = _servant_preinvoke("remove_all_filters", _opsClass);
					if (_servantObj != null)
					{
						break;
					}							

				}
		}

		FilterAdminOperations _localServant;
		try{
			// A servant that does not implement `FilterAdminOperations` throws
			// `ClassCastException` here, which selects the skeleton-dispatch path below instead of
			// a direct Java call.
			_localServant = (FilterAdminOperations)_servantObj.servant;	
		}
		catch(ClassCastException _cce){
			org.omg.CORBA.portable.InputStream _ins = null;	
			try
			{
				// The arguments are written to `_dummyOut` and read back as an input stream, so
				// the skeleton's `_invoke` sees the same encoding a remote request would carry;
				// this operation has no arguments, so the stream is empty.
				org.omg.CORBA.portable.OutputStream _dummyOut = _orb().create_output_stream();
				VBResponseHandler _resp = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),_orb().create_output_stream());
				_ins = ((org.omg.CORBA.portable.InvokeHandler) _servantObj.servant)._invoke("remove_all_filters", _dummyOut.create_input_stream(), _resp).create_input_stream();
				// Completion is reported only to servant objects that implement
				// `ServantObjectExt`; plain `ServantObject`s get no notification.
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}	

				return;
			}
			catch (RuntimeException ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}
		    catch (java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{	
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}	
			finally
			{
				// `_servant_postinvoke` runs in `finally` so it pairs with the earlier
				// `_servant_preinvoke` on success and on every rethrown exception.
				_servant_postinvoke(_servantObj);
				this._releaseReply(_ins);
			}				
		}

		/*---------------------------------------------------
		 *	Do operation in local mode
		 *---------------------------------------------------*/

		try{
			// Direct path: the servant method runs on the caller's thread with no marshalling, and
			// its exceptions pass unchanged through the catches below after the completion notice.
			_localServant.remove_all_filters();
			if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
			{
				((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
			}	

		}
		catch(RuntimeException _es){
			if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
			{
				((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_es);
			}
			throw _es;
		}	
		catch(java.lang.Error ex)
		{
			if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
			{
				((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
			}
			throw ex;
		}
		finally{
			// Postinvoke runs whether the direct call returned or threw.
			_servant_postinvoke(_servantObj);
		}
		return;	
	}	

	//! get_all_filters 동작( int[] get_all_filters())
	public int[] get_all_filters()
	{
		org.omg.CORBA.portable.ServantObject _servantObj;
		while(true)
		{
			/** client operation invoke **/
			if (!this._is_local())
			{       				
				org.omg.CORBA.portable.InputStream _ins = null;
				try{
					_ins = this._invoke(this._request("get_all_filters", true));
					// The reply body is a FilterID sequence, decoded into an `int` array by its
					// helper.
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterIDSeqHelper.read(_ins);
				}		

				catch(org.omg.CORBA.portable.ApplicationException _aex)
				{
					/** Exception Case **/
					String _id = _aex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}	

				catch (org.omg.CORBA.NO_RESPONSE NoResponseEx)
			    {
					if (NoResponseEx.minor != 0x4F4D0063)
					{
			            throw NoResponseEx;
					}
					// For the accepted minor code no reply body exists, so the caller receives
					// null instead of an array.
					return null;
			    }

				catch(org.omg.CORBA.portable.RemarshalException _rex)
				{

				}
				finally
				{
					this._releaseReply(_ins);
				}
			}
			else
			{
				// Same preinvoke-or-retry step as in `remove_all_filters`, keyed by this
				// operation's name.
				_servantObj = _servant_preinvoke("get_all_filters", _opsClass);
				if (_servantObj != null)
				{
					break;
				}
			}
		}

		FilterAdminOperations  _localServant;
		try
		{
			// A cast failure here again means the servant must be driven through `InvokeHandler`.
			_localServant = (FilterAdminOperations)_servantObj.servant;
		}	

		catch(ClassCastException _cce)
		{
			org.omg.CORBA.portable.InputStream _ins = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _dummyOut = _orb().create_output_stream();
				VBResponseHandler _resp = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),_orb().create_output_stream());
				// The skeleton writes its reply into the handler's output stream, which is turned
				// into an input stream so the result can be decoded like a remote reply.
				_ins = ((org.omg.CORBA.portable.InvokeHandler) _servantObj.servant)._invoke("get_all_filters", _dummyOut.create_input_stream(), _resp).create_input_stream();	
				// The value is decoded before `normalCompletion` is signalled, so a decoding
				// failure is reported through `exceptionalCompletion` instead.
				int[] _return_value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterIDSeqHelper.read(_ins);
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return _return_value;
			}
				catch (RuntimeException ex)
				{
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
					}
					throw ex; // and propagate it now
				}
				catch (java.lang.Error ex)
				{
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
					}
					throw ex; // and propagate it now
				}
				finally
				{
					_servant_postinvoke(_servantObj);
					this._releaseReply(_ins);
				}
		}

		/*---------------------------------------------------
		 *	Do operation in local mode
		 *---------------------------------------------------*/
		try
		{
			// The inner try handles completion notices and the outer `finally` runs postinvoke
			// after the return value has already been captured.
			try
			{
				int[] _return_value = _localServant.get_all_filters();
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return _return_value;
			}	
			catch(RuntimeException _es){
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_es);
				}
				throw _es;
			}	
			catch(java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex;
			}
		}
		finally
		{
			// Executes after `return _return_value` is evaluated, so the servant is released
			// before the caller gets the array.
			_servant_postinvoke(_servantObj);
		}	
	}	

	//! get_filter 동작(Filter get_filter(in FilterID filter_id) raises(FilterNotFound))
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter get_filter(int filter_id) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
	{
	org.omg.CORBA.portable.ServantObject _servantObj;
		while(true)
		{
			/** client operation invoke **/
			if (!this._is_local())
			{
				org.omg.CORBA.portable.InputStream _ins = null;
				try
				{
					org.omg.CORBA.portable.OutputStream _os = null;				
					_os = this._request("get_filter", true);
					// The filter ID is marshalled as an IDL long immediately after the request
					// header; the server reads it in that position.
					_os.write_long(filter_id);
					_ins = this._invoke(_os);	
					return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.read(_ins);
				}			

				catch(org.omg.CORBA.portable.ApplicationException _aex)
				{	
					/** Exception Case **/
					String _id = _aex.getId();
					// The one user exception `get_filter` declares is rebuilt from the reply
					// stream by its helper; any other repository ID becomes `UNKNOWN`.
					if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.id()))
					{
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.read(_aex.getInputStream());
					}	
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
					}
				}

				catch (org.omg.CORBA.NO_RESPONSE NoResponseEx)
			    {
					if (NoResponseEx.minor != 0x4F4D0063)
					{
			            throw NoResponseEx;
					}
					// For the accepted minor code the caller gets a null filter reference, not an
					// exception.
					return null;
			    }

				catch(org.omg.CORBA.portable.RemarshalException _rex)
				{

				}

				finally
				{
					this._releaseReply(_ins);
				}
			}
			else
			{
				_servantObj = _servant_preinvoke("get_filter", _opsClass);
				if (_servantObj != null)
				{
					break;
				}

			}
		}

		FilterAdminOperations  _localServant;
		try
		{
			_localServant = (FilterAdminOperations)_servantObj.servant;
		}	

		catch(ClassCastException _cce)
		{
			org.omg.CORBA.portable.InputStream _ins = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _dummyOut = _orb().create_output_stream();
				VBResponseHandler _resp = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),_orb().create_output_stream());
				// The ID is written before `_invoke`, so the input stream created from `_dummyOut`
				// holds the single long argument the skeleton expects.
				_dummyOut.write_long(filter_id);
				org.omg.CORBA.portable.OutputStream _os= ((org.omg.CORBA.portable.InvokeHandler) _servantObj.servant)._invoke("get_filter", _dummyOut.create_input_stream(), _resp);
				_ins = _os.create_input_stream();
				// The response handler's exception flag marks a reply body holding a user
				// exception; it begins with the exception's repository ID string.
				if (_resp.get_exflag() == true)
				{
					String _id = _ins.read_string();
					/** Exception Case **/
					if (_id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0"))
					{
						// A fresh input stream from `_os` is used, so the helper reads the
						// exception from the start of the reply, including the ID already consumed
						// from `_ins`.
						throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.read(_os.create_input_stream());
					}
				}
				// Reached when no exception flag is set; the reply body is decoded as an object
				// reference to a `Filter`.
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _return_value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.read(_ins);
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return _return_value;
			}
			catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_ex);
				}
				// A `FilterNotFound` thrown above is reported as an exceptional completion and
				// then passed to the caller unchanged, ahead of the generic runtime handler.
				throw _ex; // and propagate it now
			}
			catch (RuntimeException ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}
			catch (java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}
			finally
			{	
				_servant_postinvoke(_servantObj);
				this._releaseReply(_ins);
			}
		}

		/*---------------------------------------------------
		 *	Do operation in local mode
		 *---------------------------------------------------*/
		try
		{
			try
			{
				// Direct local call: a `FilterNotFound` from the servant is caught below,
				// reported, and rethrown as is.
				cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _return_value = _localServant.get_filter(filter_id);
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return _return_value;
			}
			catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_ex);
				}
				throw _ex; // and propagate it now
			}		
			catch(RuntimeException _es){
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_es);
				}
				throw _es;
			}
			catch(java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex;
			}
		}
		finally
		{
			// Postinvoke pairs with the preinvoke for every outcome of the direct call.
			_servant_postinvoke(_servantObj);
		}	
	}	

	//! remove_filter 동작(void remove_filter(in FilterID filter_id) raises(FilterNotFound))
	public void remove_filter(int filter_id) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound
	{
		org.omg.CORBA.portable.ServantObject _servantObj;
		while(true)
		{
			/** client operation invoke **/
			if (!this._is_local())
			{	
				org.omg.CORBA.portable.InputStream _ins = null;
				try
				{
					org.omg.CORBA.portable.OutputStream _os = null;				
					_os = this._request("remove_filter", true);
					// Same argument layout as `get_filter`: one IDL long holding the filter ID.
					_os.write_long(filter_id);
					_ins = this._invoke(_os);
					return;
				}	

				catch(org.omg.CORBA.portable.ApplicationException _aex)
				{	
					/** Exception Case **/
					String _id = _aex.getId();
					// Maps the declared `FilterNotFound` exception back to its Java class; any
					// other user exception becomes `UNKNOWN`.
					if (_id.equals(FilterNotFoundHelper.id()))
					{
						throw FilterNotFoundHelper.read(_aex.getInputStream());
					}	
					else
					{
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
					}
				}

				catch (org.omg.CORBA.NO_RESPONSE NoResponseEx)
			    {
					if (NoResponseEx.minor != 0x4F4D0063)
					{
			            throw NoResponseEx;
					}
					// For the accepted minor code the removal is treated as completed without
					// confirmation.
					return;
			    }

				catch(org.omg.CORBA.portable.RemarshalException _rex)
				{

				}
				finally
				{
					this._releaseReply(_ins);
				}
			}
			else{
					_servantObj = _servant_preinvoke("remove_filter", _opsClass);
					if (_servantObj != null)
					{
						break;
					}
				}
			}
			FilterAdminOperations  _localServant;
			try
			{
				// Unlike the other methods, this cast and the paths below follow directly after
				// the loop at the same indentation, but the flow is identical.
				_localServant = (FilterAdminOperations)_servantObj.servant;
			}	
			catch(ClassCastException _cce)
			{
				org.omg.CORBA.portable.InputStream _ins = null;	
				try
				{
					org.omg.CORBA.portable.OutputStream _dummyOut = _orb().create_output_stream();
					VBResponseHandler _resp = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),_orb().create_output_stream());
					// Writes the single long argument for the skeleton, mirroring the remote
					// request body.
					_dummyOut.write_long(filter_id);
					org.omg.CORBA.portable.OutputStream _os= ((org.omg.CORBA.portable.InvokeHandler) _servantObj.servant)._invoke("remove_filter", _dummyOut.create_input_stream(), _resp);
					_ins = _os.create_input_stream();
					// When the exception flag is set and the leading repository ID is
					// `FilterNotFound`, the exception is decoded from a fresh stream over the
					// reply and thrown.
					if (_resp.get_exflag() == true)
					{
						String _id = _ins.read_string();
						/** Exception Case **/
						if (_id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0"))
						{
							throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFoundHelper.read(_os.create_input_stream());
						}
					}

					// Reached when the skeleton call did not end in a thrown `FilterNotFound`; the
					// operation has no result to decode.
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
					}	
				}
				catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex)
				{
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_ex);
					}
					throw _ex; // and propagate it now
				}
				catch (RuntimeException ex)
				{
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
					}
					throw ex; // and propagate it now
				}
				catch (java.lang.Error ex)
				{
					if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
					}
					throw ex; // and propagate it now
				}
				finally
				{	
					_servant_postinvoke(_servantObj);
					this._releaseReply(_ins);
				}
				// Returns only after the `finally` above has run postinvoke and released the reply
				// stream.
				return;
			}

			/*---------------------------------------------------
			 *	Do operation in local mode
			 *---------------------------------------------------*/
			try
			{
				// Direct call with the caller's filter ID; nothing is returned, so completion is
				// signalled right after it.
				_localServant.remove_filter(filter_id);
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return;	
			}
			catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound _ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_ex);
				}
				throw _ex; // and propagate it now
			}		
			catch(RuntimeException _es){
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_es);
				}
				throw _es;
			}
			catch(java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex;
			}
			finally
			{
				// The only `finally` for the direct path, so postinvoke runs once per local call.
				_servant_postinvoke(_servantObj);
			}
		}	

	//! add_filter 동작(in Filter new_filter)
	public int add_filter(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter new_filter)
	{
		org.omg.CORBA.portable.ServantObject _servantObj;
		while(true)
		{
			/** client operation invoke **/
			if (!this._is_local())
			{       				
				org.omg.CORBA.portable.InputStream _ins = null;
				try
				{
					org.omg.CORBA.portable.OutputStream _os = null;				
					_os = this._request("add_filter", true);
					// The `Filter` object reference is marshalled by its helper as the only
					// argument.
					FilterHelper.write(_os, new_filter);
					_ins = this._invoke(_os);
					// The reply body is a single IDL long: the ID assigned to the added filter.
					return _ins.read_long();
				}		

				catch(org.omg.CORBA.portable.ApplicationException _aex)
				{
					/** Exception Case **/
					String _id = _aex.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}

				catch (org.omg.CORBA.NO_RESPONSE NoResponseEx)
			    {
					if (NoResponseEx.minor != 0x4F4D0063)
					{
			            throw NoResponseEx;
					}
					// For the accepted minor code no ID was received, so 0 is returned; callers
					// cannot tell this apart from a real ID of 0.
					return 0;
				}

				catch(org.omg.CORBA.portable.RemarshalException _rex)
				{

				}

				finally
				{
					this._releaseReply(_ins);
				}
			}
			else
			{
				_servantObj = _servant_preinvoke("add_filter", _opsClass);
				if (_servantObj != null)
				{
					break;
				}
			}
		}

		FilterAdminOperations  _localServant;
		try{
			_localServant = (FilterAdminOperations)_servantObj.servant;
		}	
		catch(ClassCastException _cce)
		{
			org.omg.CORBA.portable.InputStream _ins = null;
			try
			{
				org.omg.CORBA.portable.OutputStream _dummyOut = _orb().create_output_stream();
				VBResponseHandler _resp = VBResponseHandler.getResponseHandler(_orb().create_output_stream(),_orb().create_output_stream());
				// The filter reference is written into the in-memory stream so the skeleton
				// unmarshals it exactly as from a remote request.
				FilterHelper.write(_dummyOut, new_filter);
				_ins = ((org.omg.CORBA.portable.InvokeHandler) _servantObj.servant)._invoke("add_filter", _dummyOut.create_input_stream(), _resp).create_input_stream();
				// The assigned ID is read from the skeleton's reply before completion is
				// signalled.
				int _return_value = _ins.read_long();
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}	
				return _return_value;
			}
			catch (RuntimeException ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}
			catch (java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex; // and propagate it now
			}
			finally
			{	
				_servant_postinvoke(_servantObj);
				this._releaseReply(_ins);
			}
		}

		/*---------------------------------------------------
		 *	Do operation in local mode
		 *---------------------------------------------------*/
		try
		{
			try
			{
				// Direct call returns the servant's ID unchanged; postinvoke in the outer
				// `finally` runs after it is captured.
				int _return_value = _localServant.add_filter(new_filter);
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).normalCompletion();
				}		
				return _return_value;
			}	
			catch(RuntimeException _es){
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(_es);
				}
				throw _es;
			}	
			catch(java.lang.Error ex)
			{
				if (_servantObj instanceof org.omg.CORBA.portable.ServantObjectExt)
				{
					((org.omg.CORBA.portable.ServantObjectExt)_servantObj).exceptionalCompletion(ex);
				}
				throw ex;
			}
		}
		finally
		{
			_servant_postinvoke(_servantObj);
		}
	}

	/**
	 * Passed to every `_servant_preinvoke` call as the operations type the local servant is
	 * expected to provide.
	 */
	public final static Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterAdminOperations.class;	
}
