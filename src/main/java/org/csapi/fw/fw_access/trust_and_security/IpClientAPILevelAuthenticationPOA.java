package org.csapi.fw.fw_access.trust_and_security;

/**
 * Server-side dispatcher that routes incoming requests by operation name to this servant's own
 * methods.
 */
public abstract class IpClientAPILevelAuthenticationPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Each number here must match a case label in _invoke. A name missing from this table is
   * rejected with BAD_OPERATION.
   */
  static
  {
    _methods.put ("authenticate", new java.lang.Integer (0));
    _methods.put ("challenge", new java.lang.Integer (1));
    _methods.put ("abortAuthentication", new java.lang.Integer (2));
    _methods.put ("authenticationSucceeded", new java.lang.Integer (3));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown operation name is refused before any argument is read from the stream.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // authenticate
       {
         byte[] challenge = org.csapi.TpOctetSetHelper.read(in);
         byte[] $result = this.authenticate (challenge);
         // The reply stream is created only after the servant returns. An exception thrown by
         // authenticate therefore leaves no normal reply started.
         out = $rh.createReply();
         org.csapi.TpOctetSetHelper.write(out, $result);
         break;
       }

       case 1:  // challenge
       {
         byte[] challenge = org.csapi.TpOctetSetHelper.read(in);
         byte[] $result = this.challenge (challenge);
         out = $rh.createReply();
         org.csapi.TpOctetSetHelper.write(out, $result);
         break;
       }

       case 2:  // abortAuthentication
       {
         // Void operations still send an empty reply so the caller's stub can return.
         this.abortAuthentication ();
         out = $rh.createReply();
         break;
       }

       case 3:  // authenticationSucceeded
       {
         this.authenticationSucceeded ();
         out = $rh.createReply();
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpClientAPILevelAuthentication:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * The most-derived ID comes first. A copy is returned so callers cannot change the shared array.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication _this()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.narrow(
    super._this_object(orb));
  }


} // class IpClientAPILevelAuthenticationPOA
