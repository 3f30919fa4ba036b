package org.csapi.fw.fw_access.trust_and_security;

public abstract class IpClientAccessPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_access.trust_and_security.IpClientAccessOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    // The only operation; its number must match case 0 in _invoke.
    _methods.put ("terminateAccess", new java.lang.Integer (0));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // Unknown names fail before anything is read from the stream.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // terminateAccess
       {
         try {
           // The read order must match the stub's write order: text, algorithm, then signature.
           String terminationText = in.read_string();
           String signingAlgorithm = in.read_string();
           byte[] digitalSignature = org.csapi.TpOctetSetHelper.read(in);
           this.terminateAccess (terminationText, signingAlgorithm, digitalSignature);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           // Each declared exception becomes an exception reply encoded by its own helper. Any
           // other exception is not caught here and propagates to the ORB.
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_SIGNING_ALGORITHM $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_SIGNING_ALGORITHMHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_SIGNATURE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_SIGNATUREHelper.write (out, $ex);
         }
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpClientAccess:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * The most-derived ID comes first. The clone keeps callers from changing the shared array.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public org.csapi.fw.fw_access.trust_and_security.IpClientAccess _this()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_access.trust_and_security.IpClientAccess _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper.narrow(
    super._this_object(orb));
  }


} // class IpClientAccessPOA
