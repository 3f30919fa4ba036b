package org.csapi.fw.fw_access.trust_and_security;

/**
 * Client proxy. Each call marshals its arguments, sends the request, and decodes either the result
 * or a declared exception.
 */
public class _IpAPILevelAuthenticationStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication
{

  public String selectEncryptionMethod (String encryptionCaps) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_AUTH_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // true asks for a reply, so the call does not return until the reply or an
               // exception arrives.
               org.omg.CORBA.portable.OutputStream $out = _request ("selectEncryptionMethod", true);
               $out.write_string(encryptionCaps);
               $in = _invoke ($out);
               String $result = $in.read_string();
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               // The repository ID decides which declared exception is rethrown. An unrecognised
               // ID becomes MARSHAL.
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_AUTH_TYPE:1.0"))
                  throw org.csapi.fw.P_INVALID_AUTH_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // On RemarshalException the whole call is repeated with the same arguments by
               // calling this method again.
               return selectEncryptionMethod (encryptionCaps);
            } finally {
                // Runs on every path, including when $in is still null because _invoke itself
                // threw.
                _releaseReply ($in);
            }
  } // selectEncryptionMethod

  public org.csapi.IpInterface requestAccess (String accessType, org.csapi.IpInterface clientAccessInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("requestAccess", true);
               $out.write_string(accessType);
               org.csapi.IpInterfaceHelper.write($out, clientAccessInterface);
               $in = _invoke ($out);
               org.csapi.IpInterface $result = org.csapi.IpInterfaceHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retried from scratch, so the access type and the client interface are marshalled
               // again.
               return requestAccess (accessType, clientAccessInterface);
            } finally {
                _releaseReply ($in);
            }
  } // requestAccess

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpAPILevelAuthentication:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returned as a copy so callers cannot change the shared array.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpAPILevelAuthenticationStub
