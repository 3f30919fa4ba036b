package org.csapi.fw.fw_access.trust_and_security;

/**
 * Client proxy for IpClientAccess, whose single operation is terminateAccess.
 */
public class _IpClientAccessStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_access.trust_and_security.IpClientAccess
{

  public void terminateAccess (String terminationText, String signingAlgorithm, byte[] digitalSignature) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_SIGNING_ALGORITHM, org.csapi.fw.P_INVALID_SIGNATURE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("terminateAccess", true);
               // The write order is text, algorithm, then signature; the skeleton reads in this
               // same order.
               $out.write_string(terminationText);
               $out.write_string(signingAlgorithm);
               org.csapi.TpOctetSetHelper.write($out, digitalSignature);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // The three declared exceptions are matched by repository ID. An unmatched ID
               // becomes MARSHAL.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_SIGNING_ALGORITHM:1.0"))
                  throw org.csapi.fw.P_INVALID_SIGNING_ALGORITHMHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_SIGNATURE:1.0"))
                  throw org.csapi.fw.P_INVALID_SIGNATUREHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // A remarshal repeats the full call with the same three arguments.
               terminateAccess (terminationText, signingAlgorithm, digitalSignature);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // terminateAccess

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpClientAccess:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpClientAccessStub
