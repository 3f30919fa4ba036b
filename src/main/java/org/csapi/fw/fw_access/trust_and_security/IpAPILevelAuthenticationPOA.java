package org.csapi.fw.fw_access.trust_and_security;

public abstract class IpAPILevelAuthenticationPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Maps wire operation names to the case numbers in _invoke. The names must match the IDL
   * operation names exactly, and the numbers must match the switch cases.
   */
  static
  {
    _methods.put ("selectEncryptionMethod", new java.lang.Integer (0));
    _methods.put ("requestAccess", new java.lang.Integer (1));
  }

  /**
   * Unmarshals the arguments, calls the servant, then builds either a normal reply or an exception
   * reply. Undeclared runtime exceptions propagate out of this method.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown operation name is rejected with BAD_OPERATION and COMPLETED_MAYBE.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // selectEncryptionMethod
       {
         try {
           // Arguments are read in IDL declaration order, and the reply is created only after the
           // call returns. A declared exception therefore gets an exception reply instead.
           String encryptionCaps = in.read_string();
           String $result = this.selectEncryptionMethod (encryptionCaps);
           out = $rh.createReply();
           out.write_string($result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_AUTH_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_AUTH_TYPEHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // requestAccess
       {
         try {
           // accessType must be read before clientAccessInterface to match the caller's
           // marshalling order.
           String accessType = in.read_string();
           org.csapi.IpInterface clientAccessInterface = org.csapi.IpInterfaceHelper.read(in);
           org.csapi.IpInterface $result = this.requestAccess (accessType, clientAccessInterface);
           out = $rh.createReply();
           org.csapi.IpInterfaceHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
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
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpAPILevelAuthentication:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returns a copy, so callers cannot alter the shared list. The most derived interface id is
   * listed first.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Narrows the servant's object reference to the typed interface.
   */
  public org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication _this()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.narrow(
    super._this_object(orb));
  }


} // class IpAPILevelAuthenticationPOA
