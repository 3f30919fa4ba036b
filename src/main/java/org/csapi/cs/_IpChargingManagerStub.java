package org.csapi.cs;

/**
 * Client-side proxy for IpChargingManager. Each method writes its arguments to a request stream,
 * sends it, and turns the reply or a user exception back into a Java result or throw.
 */
public class _IpChargingManagerStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.cs.IpChargingManager
{

  /**
   * Arguments go on the wire in declaration order, and the receiving side reads them in that same
   * order. Reordering any write breaks the call even though it still compiles.
   */
  public org.csapi.cs.TpChargingSessionID createChargingSession (org.csapi.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.csapi.cs.TpMerchantAccountID merchantAccount, org.csapi.TpAddress user, org.csapi.cs.TpCorrelationID correlationID) throws org.csapi.TpCommonExceptions, org.csapi.cs.P_INVALID_ACCOUNT, org.csapi.cs.P_INVALID_USER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // The second argument true marks a two-way call, so _invoke waits for a reply
               // carrying the session ID or an exception.
               org.omg.CORBA.portable.OutputStream $out = _request ("createChargingSession", true);
               org.csapi.cs.IpAppChargingSessionHelper.write($out, appChargingSession);
               $out.write_string(sessionDescription);
               org.csapi.cs.TpMerchantAccountIDHelper.write($out, merchantAccount);
               org.csapi.TpAddressHelper.write($out, user);
               org.csapi.cs.TpCorrelationIDHelper.write($out, correlationID);
               $in = _invoke ($out);
               org.csapi.cs.TpChargingSessionID $result = org.csapi.cs.TpChargingSessionIDHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               // A user exception arrives as its repository ID plus a body. The ID strings must
               // match character for character, version suffix included.
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_ACCOUNT:1.0"))
                  throw org.csapi.cs.P_INVALID_ACCOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_USER:1.0"))
                  throw org.csapi.cs.P_INVALID_USERHelper.read ($in);
               // Any ID not declared for this operation is reported as a MARSHAL system exception
               // carrying that ID.
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // The ORB asked for the request to be sent again. The whole call is rebuilt from
               // the same arguments on a fresh stream, and this repeats for as long as the ORB
               // keeps asking.
               return createChargingSession (appChargingSession, sessionDescription, merchantAccount, user, correlationID);
            } finally {
                // $in stays null if _invoke fails with anything other than ApplicationException.
                // When a reply stream exists, it is handed back here on every exit path.
                _releaseReply ($in);
            }
  } // createChargingSession

  /**
   * Same as createChargingSession, except that several users are sent together as one sequence.
   */
  public org.csapi.cs.TpChargingSessionID createSplitChargingSession (org.csapi.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.csapi.cs.TpMerchantAccountID merchantAccount, org.csapi.TpAddress[] users, org.csapi.cs.TpCorrelationID correlationID) throws org.csapi.TpCommonExceptions, org.csapi.cs.P_INVALID_ACCOUNT, org.csapi.cs.P_INVALID_USER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("createSplitChargingSession", true);
               org.csapi.cs.IpAppChargingSessionHelper.write($out, appChargingSession);
               $out.write_string(sessionDescription);
               org.csapi.cs.TpMerchantAccountIDHelper.write($out, merchantAccount);
               org.csapi.TpAddressSetHelper.write($out, users);
               org.csapi.cs.TpCorrelationIDHelper.write($out, correlationID);
               $in = _invoke ($out);
               org.csapi.cs.TpChargingSessionID $result = org.csapi.cs.TpChargingSessionIDHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_ACCOUNT:1.0"))
                  throw org.csapi.cs.P_INVALID_ACCOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_USER:1.0"))
                  throw org.csapi.cs.P_INVALID_USERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return createSplitChargingSession (appChargingSession, sessionDescription, merchantAccount, users, correlationID);
            } finally {
                _releaseReply ($in);
            }
  } // createSplitChargingSession

  /**
   * No result is read, so a normal return from _invoke means the call succeeded.
   */
  public void setCallback (org.csapi.IpInterface appInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallback", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               setCallback (appInterface);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallback

  /**
   * The Java int is written as a 32-bit IDL long, after the interface reference.
   */
  public void setCallbackWithSessionID (org.csapi.IpInterface appInterface, int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallbackWithSessionID", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               setCallbackWithSessionID (appInterface, sessionID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallbackWithSessionID

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/cs/IpChargingManager:1.0",
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returns a copy so callers cannot alter the shared static list. The first entry names this
   * interface.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpChargingManagerStub
