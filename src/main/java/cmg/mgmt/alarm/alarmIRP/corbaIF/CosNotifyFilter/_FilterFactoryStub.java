/*
 * Client-side proxy for a CosNotifyFilter filter factory that may be remote or co-located in the
 * same ORB. Each of its two operations, create_mapping_filter and create_filter, either writes its
 * arguments into a request stream and reads the returned object reference from the reply, or calls
 * the local servant directly. The local path first tries the typed FilterFactoryOperations
 * interface and falls back to the servant's InvokeHandler with in-memory streams. Each local call
 * is bracketed by _servant_preinvoke and _servant_postinvoke, and servants that implement
 * ServantObjectExt are told whether the call ended normally or by exception. InvalidGrammar is the
 * only user exception passed back to the caller as itself.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

public class _FilterFactoryStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactory
{

  /**
   * Returns the shared static array itself, so any change a caller makes to it is seen by every
   * stub of this class.
   */
  public String[] _ids () { return __ids; }

  /**
   * One entry: the repository id of the FilterFactory interface this stub claims to support.
   */
  private static String[] __ids = {
    "IDL:omg.org/CosNotifyFilter/FilterFactory:1.0"};

  /**
   * The result comes from the remote reply or from the co-located servant, and the loop below
   * chooses the path again on every attempt.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter   create_mapping_filter (String constraint_grammar, org.omg.CORBA.Any   default_value) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar
  {
      org.omg.CORBA.portable.ServantObject _so = null;
      // The loop ends only when a remote call returns or throws, or when a local servant is
      // obtained. A RemarshalException asks for the request to be sent again and restarts the
      // loop. A null from _servant_preinvoke also restarts it, which re-tests _is_local.
      while (true) {
          if( !_is_local() ) {
              // The finally clause releases the reply on every exit, including when _is is still
              // null because _invoke failed.
              InputStream _is = null;
              try {
                  // true marks the request as expecting a reply; arguments are written in the IDL
                  // parameter order, grammar then default value, which is the order the server
                  // reads them.
                  OutputStream _os = _request( "create_mapping_filter", true);
                  _os.write_string(constraint_grammar);
                  _os.write_any(default_value);
                  _is = _invoke(_os);
                  return MappingFilterHelper.read(_is);
              }
              catch( ApplicationException _ex ) {
                  // An ApplicationException carries a user exception whose repository id decides
                  // which helper can decode it.
                  String _id = _ex.getId();
                  if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.id())) {
                      throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.read(_ex.getInputStream());
                  }
                  // Any user exception id other than InvalidGrammar is not declared by this
                  // operation, so it is reported as the system exception UNKNOWN with the id in
                  // its message.
                  throw new UNKNOWN("Unexpected User Exception: " + _id);
              } catch( NO_RESPONSE _nr ) {
                  // A NO_RESPONSE with this exact minor code makes the method return a null
                  // reference instead of throwing; any other minor code propagates.
                  if( _nr.minor == 1330446435 ) return null;
                  else throw _nr;
              } catch( RemarshalException _rm ) { continue;
              } finally { _releaseReply(_is);
              }
          }
          // _opsClass names the operations type the servant is expected to have; a null result
          // means no local servant is available for this attempt.
          _so = _servant_preinvoke( "create_mapping_filter" , _opsClass );
          if( _so != null )
              break;
      }

      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations _self;
      // If the servant implements FilterFactoryOperations, the typed call further down is used.
      // Otherwise the catch block always returns or throws, so _self is definitely assigned after
      // this statement.
      try {
          _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations) _so.servant;
      } catch (ClassCastException _cce) {
          // servant lacks the operations interface; dispatch through its InvokeHandler
          InputStream _in = null;
          try {
              try {
                  // Arguments are written to a local output stream and handed to the servant as an
                  // input stream, in the same layout as the remote request but with no network
                  // round trip.
                  OutputStream _out = _orb().create_output_stream();
                  com.inprise.vbroker.orb.VBResponseHandler _rh1 = 
                       com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),  _orb().create_output_stream());
                  _out.write_string(constraint_grammar);
                  _out.write_any(default_value);

                  OutputStream _reply = ((InvokeHandler) _so.servant)._invoke("create_mapping_filter",_out.create_input_stream(), _rh1);
                  _in = _reply.create_input_stream();
                  // get_exflag reports an exception reply, whose first string is compared with the
                  // InvalidGrammar id. The exception is then decoded from a fresh stream of the
                  // reply, because _in has already consumed that id string.
                  if( _rh1.get_exflag() && _in.read_string().equals("IDL:omg.org/CosNotifyFilter/InvalidGrammar:1.0") ) {
                      throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.read(_reply.create_input_stream());
                  }
                  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter _value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilterHelper.read(_in);
                  // Completion is reported before the finally block calls _servant_postinvoke, so
                  // the servant learns the outcome before the call is released.
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).normalCompletion();
                  }
                  return _value;
              } catch (RuntimeException e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              } catch (Error e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              }
          } finally {
              // Runs on every exit from this fallback path and pairs the _servant_preinvoke that
              // returned this servant; the reply stream is released afterwards.
              _servant_postinvoke(_so);
              _releaseReply(_in);
          }
      }

      try {
          try {
              // Direct typed call on the co-located servant; arguments are passed as references
              // without marshalling, so the servant receives the caller's own Any instance.
              cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter _value = _self.create_mapping_filter( constraint_grammar, default_value);
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).normalCompletion();
              }
              return _value;
          } catch (RuntimeException e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          } catch (Error e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          }
      } finally {
          // Pairs the earlier _servant_preinvoke whether the typed call returned or threw.
          _servant_postinvoke(_so);
      }
  }

  /**
   * Uses the same remote-then-local dispatch as create_mapping_filter, with the grammar name as
   * the only argument and a Filter reference as the result.
   */
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter   create_filter (String constraint_grammar) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar
  {
      org.omg.CORBA.portable.ServantObject _so = null;
      while (true) {
          if( !_is_local() ) {
              InputStream _is = null;
              try {
                  OutputStream _os = _request( "create_filter", true);
                  _os.write_string(constraint_grammar);
                  _is = _invoke(_os);
                  return FilterHelper.read(_is);
              }
              catch( ApplicationException _ex ) {
                  String _id = _ex.getId();
                  if (_id.equals(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.id())) {
                      throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.read(_ex.getInputStream());
                  }
                  throw new UNKNOWN("Unexpected User Exception: " + _id);
              } catch( NO_RESPONSE _nr ) {
                  if( _nr.minor == 1330446435 ) return null;
                  else throw _nr;
              } catch( RemarshalException _rm ) { continue;
              } finally { _releaseReply(_is);
              }
          }
          _so = _servant_preinvoke( "create_filter" , _opsClass );
          if( _so != null )
              break;
      }

      cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations _self;
      try {
          _self = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations) _so.servant;
      } catch (ClassCastException _cce) {
          // servant lacks the operations interface; dispatch through its InvokeHandler
          InputStream _in = null;
          try {
              try {
                  OutputStream _out = _orb().create_output_stream();
                  com.inprise.vbroker.orb.VBResponseHandler _rh1 = 
                       com.inprise.vbroker.orb.VBResponseHandler.getResponseHandler(_orb().create_output_stream(),  _orb().create_output_stream());
                  _out.write_string(constraint_grammar);

                  OutputStream _reply = ((InvokeHandler) _so.servant)._invoke("create_filter",_out.create_input_stream(), _rh1);
                  _in = _reply.create_input_stream();
                  // Uses the same exception-reply check as the mapping-filter path: only the
                  // InvalidGrammar id is turned into a thrown InvalidGrammar.
                  if( _rh1.get_exflag() && _in.read_string().equals("IDL:omg.org/CosNotifyFilter/InvalidGrammar:1.0") ) {
                      throw cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammarHelper.read(_reply.create_input_stream());
                  }
                  cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterHelper.read(_in);
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).normalCompletion();
                  }
                  return _value;
              } catch (RuntimeException e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              } catch (Error e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar e) {
                  if ((Object) _so instanceof ServantObjectExt) {
                      ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
                  }
                  throw e;
              }
          } finally {
              _servant_postinvoke(_so);
              _releaseReply(_in);
          }
      }

      try {
          try {
              cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter _value = _self.create_filter( constraint_grammar);
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).normalCompletion();
              }
              return _value;
          } catch (RuntimeException e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          } catch (Error e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          } catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidGrammar e) {
              if ((Object) _so instanceof ServantObjectExt) {
                  ((ServantObjectExt) (Object) _so).exceptionalCompletion(e);
              }
              throw e;
          }
      } finally {
          _servant_postinvoke(_so);
      }
  }

  /**
   * Type passed to _servant_preinvoke by both operations; it names the same interface the local
   * path casts the servant to.
   */
  public static final Class _opsClass = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterFactoryOperations.class;

}
