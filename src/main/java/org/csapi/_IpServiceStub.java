package org.csapi;

/**
 * Client proxy for IpService. Arguments are written in declaration order, and failures in the
 * reply are mapped to exceptions by repository id.
 */
public class _IpServiceStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.IpService
{

  public void setCallback (org.csapi.IpInterface appInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallback", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               // A user exception reply: its id picks which helper decodes the body. An id not
               // listed here becomes MARSHAL carrying that id.
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // RemarshalException asks for the request to be sent again, so the whole call
               // repeats with the same argument.
               setCallback (appInterface);
               return;
            } finally {
                // Runs on every path. $in is still null if _request or _invoke failed before any
                // reply was obtained.
                _releaseReply ($in);
            }
  } // setCallback

  public void setCallbackWithSessionID (org.csapi.IpInterface appInterface, int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallbackWithSessionID", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               // Argument order must match what the server reads: the interface first, then
               // sessionID.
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
               // Any id other than the three declared exceptions is reported as MARSHAL with that
               // id.
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Repeats the call with the same arguments when the request must be marshalled
               // again.
               setCallbackWithSessionID (appInterface, sessionID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallbackWithSessionID

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    // Copy of the id list, most derived interface first, so callers cannot change the shared
    // array.
    return (String[])__ids.clone ();
  }

} // class _IpServiceStub
