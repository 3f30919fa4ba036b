package org.csapi.fw.fw_access.trust_and_security;

/**
 * Client proxy for IpClientAPILevelAuthentication. None of its operations declares a user
 * exception, so every ApplicationException is turned into MARSHAL.
 */
public class _IpClientAPILevelAuthenticationStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication
{

  public byte[] authenticate (byte[] challenge)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("authenticate", true);
               // The challenge goes out as a TpOctetSet. The skeleton reads it back with the same
               // helper before calling authenticate.
               org.csapi.TpOctetSetHelper.write($out, challenge);
               $in = _invoke ($out);
               byte[] $result = org.csapi.TpOctetSetHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // No IDs are checked, because no user exception is declared for this operation. The
               // ID is only carried in the MARSHAL message.
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retried by calling authenticate again with the same bytes.
               return authenticate (challenge);
            } finally {
                _releaseReply ($in);
            }
  } // authenticate

  public byte[] challenge (byte[] challenge)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("challenge", true);
               org.csapi.TpOctetSetHelper.write($out, challenge);
               $in = _invoke ($out);
               byte[] $result = org.csapi.TpOctetSetHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Here the name challenge is the parameter, but the call with arguments resolves to
               // this method. The retry therefore resends the same bytes.
               return challenge (challenge);
            } finally {
                _releaseReply ($in);
            }
  } // challenge

  public void abortAuthentication ()
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // A reply is still expected, so this void call returns only after the server
               // answers.
               org.omg.CORBA.portable.OutputStream $out = _request ("abortAuthentication", true);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // The retry replaces this attempt, and return ends the method after it.
               abortAuthentication ();
               return;
            } finally {
                _releaseReply ($in);
            }
  } // abortAuthentication

  public void authenticationSucceeded ()
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("authenticationSucceeded", true);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               authenticationSucceeded ();
               return;
            } finally {
                _releaseReply ($in);
            }
  } // authenticationSucceeded

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpClientAPILevelAuthentication:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returned as a copy, most-derived ID first, so callers cannot alter the shared array.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpClientAPILevelAuthenticationStub
