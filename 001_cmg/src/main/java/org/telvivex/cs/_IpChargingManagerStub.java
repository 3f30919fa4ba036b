package org.telvivex.cs;

public class _IpChargingManagerStub extends org.omg.CORBA.portable.ObjectImpl implements org.telvivex.cs.IpChargingManager
{

  public org.telvivex.cs.TpChargingSessionID createChargingSession (org.telvivex.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.telvivex.cs.TpMerchantAccountID merchantAccount, org.telvivex.TpAddress user, org.telvivex.cs.TpCorrelationID correlationID) throws org.telvivex.TpCommonExceptions, org.telvivex.cs.P_INVALID_ACCOUNT, org.telvivex.cs.P_INVALID_USER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("createChargingSession", true);
               org.telvivex.cs.IpAppChargingSessionHelper.write($out, appChargingSession);
               $out.write_string(sessionDescription);
               org.telvivex.cs.TpMerchantAccountIDHelper.write($out, merchantAccount);
               org.telvivex.TpAddressHelper.write($out, user);
               org.telvivex.cs.TpCorrelationIDHelper.write($out, correlationID);
               $in = _invoke ($out);
               org.telvivex.cs.TpChargingSessionID $result = org.telvivex.cs.TpChargingSessionIDHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_ACCOUNT:1.0"))
                  throw org.telvivex.cs.P_INVALID_ACCOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_USER:1.0"))
                  throw org.telvivex.cs.P_INVALID_USERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return createChargingSession (appChargingSession, sessionDescription, merchantAccount, user, correlationID);
            } finally {
                _releaseReply ($in);
            }
  } // createChargingSession

  public org.telvivex.cs.TpChargingSessionID createSplitChargingSession (org.telvivex.cs.IpAppChargingSession appChargingSession, String sessionDescription, org.telvivex.cs.TpMerchantAccountID merchantAccount, org.telvivex.TpAddress[] users, org.telvivex.cs.TpCorrelationID correlationID) throws org.telvivex.TpCommonExceptions, org.telvivex.cs.P_INVALID_ACCOUNT, org.telvivex.cs.P_INVALID_USER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("createSplitChargingSession", true);
               org.telvivex.cs.IpAppChargingSessionHelper.write($out, appChargingSession);
               $out.write_string(sessionDescription);
               org.telvivex.cs.TpMerchantAccountIDHelper.write($out, merchantAccount);
               org.telvivex.TpAddressSetHelper.write($out, users);
               org.telvivex.cs.TpCorrelationIDHelper.write($out, correlationID);
               $in = _invoke ($out);
               org.telvivex.cs.TpChargingSessionID $result = org.telvivex.cs.TpChargingSessionIDHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_ACCOUNT:1.0"))
                  throw org.telvivex.cs.P_INVALID_ACCOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_USER:1.0"))
                  throw org.telvivex.cs.P_INVALID_USERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return createSplitChargingSession (appChargingSession, sessionDescription, merchantAccount, users, correlationID);
            } finally {
                _releaseReply ($in);
            }
  } // createSplitChargingSession

  public void setCallback (org.telvivex.IpInterface appInterface) throws org.telvivex.TpCommonExceptions, org.telvivex.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallback", true);
               org.telvivex.IpInterfaceHelper.write($out, appInterface);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.telvivex.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               setCallback (appInterface);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallback

  public void setCallbackWithSessionID (org.telvivex.IpInterface appInterface, int sessionID) throws org.telvivex.TpCommonExceptions, org.telvivex.P_INVALID_SESSION_ID, org.telvivex.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallbackWithSessionID", true);
               org.telvivex.IpInterfaceHelper.write($out, appInterface);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.telvivex.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.telvivex.P_INVALID_INTERFACE_TYPEHelper.read ($in);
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

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpChargingManagerStub
