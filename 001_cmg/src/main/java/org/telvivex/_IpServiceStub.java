package org.telvivex;

public class _IpServiceStub extends org.omg.CORBA.portable.ObjectImpl implements org.telvivex.IpService
{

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
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpServiceStub
