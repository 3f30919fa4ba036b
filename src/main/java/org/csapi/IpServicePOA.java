package org.csapi;

/**
 * Servant base for IpService; subclasses implement the two operations, and _invoke decodes
 * requests and dispatches them.
 */
public abstract class IpServicePOA extends org.omg.PortableServer.Servant
 implements org.csapi.IpServiceOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Maps each operation name to its case number in _invoke; names and numbers here must stay in
   * step with the switch.
   */
  static
  {
    _methods.put ("setCallback", new java.lang.Integer (0));
    _methods.put ("setCallbackWithSessionID", new java.lang.Integer (1));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An unknown operation name fails with BAD_OPERATION, marked COMPLETED_MAYBE.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // setCallback
       {
         try {
           // Arguments are read in the order the operation declares them; reading them in any
           // other order would misparse the request.
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
           this.setCallback (appInterface);
           // The normal reply is created only after the call returns. A declared user exception
           // gets an exception reply instead, and its helper writes it there. Any other exception
           // leaves _invoke uncaught.
           out = $rh.createReply();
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

       case 1:  // setCallbackWithSessionID
       {
         try {
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
           // Read after appInterface, as an IDL long, to match the operation's parameter order.
           int sessionID = in.read_long();
           this.setCallbackWithSessionID (appInterface, sessionID);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
         }
         break;
       }

       // Reached only if _methods holds a number that has no case here.
       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Lists the most-derived id first, then the inherited IpInterface id. A copy is returned, so the
   * shared array cannot be changed.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Narrows through IpServiceHelper, so the reference must pass its _is_a check for IpService's
   * id.
   */
  public org.csapi.IpService _this()
  {
    return org.csapi.IpServiceHelper.narrow(
    super._this_object());
  }

  public org.csapi.IpService _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.IpServiceHelper.narrow(
    super._this_object(orb));
  }


} // class IpServicePOA
