// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public class _ServerStub extends org.omg.CORBA.portable.ObjectImpl implements IACC.Server
{

  public String isServerUp () throws IACC.RemoteException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("isServerUp", true);
               $in = _invoke ($out);
               String $result = $in.read_string();
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return isServerUp ();
            } finally {
                _releaseReply ($in);
            }
  } // isServerUp

  public String getVersion () throws IACC.RemoteException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("getVersion", true);
               $in = _invoke ($out);
               String $result = $in.read_string();
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return getVersion ();
            } finally {
                _releaseReply ($in);
            }
  } // getVersion

  public IACC.OneAttribute[] hasCredit (IACC.OneAttribute[] attribute, int operation) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("hasCredit", true);
               IACC.OneAttributeSeqHelper.write($out, attribute);
               $out.write_long(operation);
               $in = _invoke ($out);
               IACC.OneAttribute[] $result = IACC.OneAttributeSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return hasCredit (attribute, operation);
            } finally {
                _releaseReply ($in);
            }
  } // hasCredit

  public IACC.OneAttribute[] commitReservation (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("commitReservation", true);
               IACC.OneAttributeSeqHelper.write($out, attribute);
               $in = _invoke ($out);
               IACC.OneAttribute[] $result = IACC.OneAttributeSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return commitReservation (attribute);
            } finally {
                _releaseReply ($in);
            }
  } // commitReservation

  public IACC.OneAttribute[] cancelReservation (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("cancelReservation", true);
               IACC.OneAttributeSeqHelper.write($out, attribute);
               $in = _invoke ($out);
               IACC.OneAttribute[] $result = IACC.OneAttributeSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return cancelReservation (attribute);
            } finally {
                _releaseReply ($in);
            }
  } // cancelReservation

  public IACC.OneAttribute[] makeTopUp (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("makeTopUp", true);
               IACC.OneAttributeSeqHelper.write($out, attribute);
               $in = _invoke ($out);
               IACC.OneAttribute[] $result = IACC.OneAttributeSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return makeTopUp (attribute);
            } finally {
                _releaseReply ($in);
            }
  } // makeTopUp

  public IACC.Subscriber[] hasCredit2 (IACC.Subscriber[] subscriber, int operation) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("hasCredit2", true);
               IACC.SubscriberSeqHelper.write($out, subscriber);
               $out.write_long(operation);
               $in = _invoke ($out);
               IACC.Subscriber[] $result = IACC.SubscriberSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return hasCredit2 (subscriber, operation);
            } finally {
                _releaseReply ($in);
            }
  } // hasCredit2

  public IACC.Subscriber[] commitReservation2 (IACC.Subscriber[] subscriber) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("commitReservation2", true);
               IACC.SubscriberSeqHelper.write($out, subscriber);
               $in = _invoke ($out);
               IACC.Subscriber[] $result = IACC.SubscriberSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return commitReservation2 (subscriber);
            } finally {
                _releaseReply ($in);
            }
  } // commitReservation2

  public IACC.Subscriber[] cancelReservation2 (IACC.Subscriber[] subscriber) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("cancelReservation2", true);
               IACC.SubscriberSeqHelper.write($out, subscriber);
               $in = _invoke ($out);
               IACC.Subscriber[] $result = IACC.SubscriberSeqHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:IACC/IACCException:1.0"))
                  throw IACC.IACCExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionExhaustedException:1.0"))
                  throw IACC.ConnectionExhaustedExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/ConnectionNotAvailableException:1.0"))
                  throw IACC.ConnectionNotAvailableExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/RemoteException:1.0"))
                  throw IACC.RemoteExceptionHelper.read ($in);
               if (_id.equals ("IDL:IACC/TimeoutException:1.0"))
                  throw IACC.TimeoutExceptionHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return cancelReservation2 (subscriber);
            } finally {
                _releaseReply ($in);
            }
  } // cancelReservation2

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:IACC/Server:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _ServerStub
