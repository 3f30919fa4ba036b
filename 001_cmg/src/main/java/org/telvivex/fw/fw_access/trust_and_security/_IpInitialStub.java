package org.telvivex.fw.fw_access.trust_and_security;

public class _IpInitialStub extends org.omg.CORBA.portable.ObjectImpl implements org.telvivex.fw.fw_access.trust_and_security.IpInitial
{

  public org.telvivex.fw.TpAuthDomain initiateAuthentication (org.telvivex.fw.TpAuthDomain clientDomain, String authType) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_DOMAIN_ID, org.telvivex.P_INVALID_INTERFACE_TYPE, org.telvivex.fw.P_INVALID_AUTH_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("initiateAuthentication", true);
               org.telvivex.fw.TpAuthDomainHelper.write($out, clientDomain);
               $out.write_string(authType);
               $in = _invoke ($out);
               org.telvivex.fw.TpAuthDomain $result = org.telvivex.fw.TpAuthDomainHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_DOMAIN_ID:1.0"))
                  throw org.telvivex.fw.P_INVALID_DOMAIN_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.telvivex.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_AUTH_TYPE:1.0"))
                  throw org.telvivex.fw.P_INVALID_AUTH_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return initiateAuthentication (clientDomain, authType);
            } finally {
                _releaseReply ($in);
            }
  } // initiateAuthentication

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpInitial:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpInitialStub
