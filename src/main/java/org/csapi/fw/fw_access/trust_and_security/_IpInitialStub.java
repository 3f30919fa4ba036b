package org.csapi.fw.fw_access.trust_and_security;

/**
 * Client-side proxy for IpInitial. Each call is marshalled and sent through the delegate set on
 * this ObjectImpl.
 */
public class _IpInitialStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_access.trust_and_security.IpInitial
{

  public org.csapi.fw.TpAuthDomain initiateAuthentication (org.csapi.fw.TpAuthDomain clientDomain, String authType) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_DOMAIN_ID, org.csapi.P_INVALID_INTERFACE_TYPE, org.csapi.fw.P_INVALID_AUTH_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // The true flag asks for a reply, so the caller waits until the server answers or
               // raises.
               org.omg.CORBA.portable.OutputStream $out = _request ("initiateAuthentication", true);
               // Arguments go out in declared order. The server must read them in the same order,
               // or they decode wrongly.
               org.csapi.fw.TpAuthDomainHelper.write($out, clientDomain);
               $out.write_string(authType);
               $in = _invoke ($out);
               org.csapi.fw.TpAuthDomain $result = org.csapi.fw.TpAuthDomainHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // Repository IDs must match the server's exactly. Any other ID falls through to
               // MARSHAL.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_DOMAIN_ID:1.0"))
                  throw org.csapi.fw.P_INVALID_DOMAIN_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_AUTH_TYPE:1.0"))
                  throw org.csapi.fw.P_INVALID_AUTH_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // The ORB asked for the request to be rebuilt, so the whole call is sent again with
               // the same arguments.
               return initiateAuthentication (clientDomain, authType);
            } finally {
                // Runs on every exit, including when $in is still null because _invoke failed.
                _releaseReply ($in);
            }
  } // initiateAuthentication

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpInitial:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returns a copy so callers cannot change the shared ID list.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpInitialStub
