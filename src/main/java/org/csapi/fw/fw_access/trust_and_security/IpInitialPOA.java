package org.csapi.fw.fw_access.trust_and_security;

public abstract class IpInitialPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_access.trust_and_security.IpInitialOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    // The sole entry; 0 must match the case label in _invoke.
    _methods.put ("initiateAuthentication", new java.lang.Integer (0));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown name is refused with BAD_OPERATION before anything is read from the stream.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // initiateAuthentication
       {
         try {
           // Arguments are read in declaration order: clientDomain, then authType.
           org.csapi.fw.TpAuthDomain clientDomain = org.csapi.fw.TpAuthDomainHelper.read(in);
           String authType = in.read_string();
           org.csapi.fw.TpAuthDomain $result = this.initiateAuthentication (clientDomain, authType);
           // The normal reply is created only after initiateAuthentication returns, and the result
           // is then written to it.
           out = $rh.createReply();
           org.csapi.fw.TpAuthDomainHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           // Each declared exception gets an exception reply encoded by its own helper. Other
           // exceptions are not caught here.
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_DOMAIN_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_DOMAIN_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_AUTH_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_AUTH_TYPEHelper.write (out, $ex);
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
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpInitial:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * The most-derived ID comes first, copied so the shared array stays unchanged.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public org.csapi.fw.fw_access.trust_and_security.IpInitial _this()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpInitialHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_access.trust_and_security.IpInitial _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_access.trust_and_security.IpInitialHelper.narrow(
    super._this_object(orb));
  }


} // class IpInitialPOA
