package org.csapi.cs;

/**
 * Servant base for the charging manager. _invoke reads each request, calls the implementation, and
 * writes either its result or a declared exception.
 */
public abstract class IpChargingManagerPOA extends org.omg.PortableServer.Servant
 implements org.csapi.cs.IpChargingManagerOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * setCallback and setCallbackWithSessionID come from IpServiceOperations, which
   * IpChargingManagerOperations extends. The numbers must match the switch cases.
   */
  static
  {
    _methods.put ("createChargingSession", new java.lang.Integer (0));
    _methods.put ("createSplitChargingSession", new java.lang.Integer (1));
    _methods.put ("setCallback", new java.lang.Integer (2));
    _methods.put ("setCallbackWithSessionID", new java.lang.Integer (3));
  }

  /**
   * Each case catches only the user exceptions that the operation declares and answers them with
   * an exception reply. Any other exception escapes to the ORB.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An operation name not in the table is refused before any argument is read.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // createChargingSession
       {
         try {
           // The argument order is callback, description, merchant account, user, correlation ID.
           // It must match the caller's write order.
           org.csapi.cs.IpAppChargingSession appChargingSession = org.csapi.cs.IpAppChargingSessionHelper.read(in);
           String sessionDescription = in.read_string();
           org.csapi.cs.TpMerchantAccountID merchantAccount = org.csapi.cs.TpMerchantAccountIDHelper.read(in);
           org.csapi.TpAddress user = org.csapi.TpAddressHelper.read(in);
           org.csapi.cs.TpCorrelationID correlationID = org.csapi.cs.TpCorrelationIDHelper.read(in);
           org.csapi.cs.TpChargingSessionID $result = this.createChargingSession (appChargingSession, sessionDescription, merchantAccount, user, correlationID);
           // The normal reply is started only after the call returns. If the call throws, no
           // result is written and out is replaced by an exception reply.
           out = $rh.createReply();
           org.csapi.cs.TpChargingSessionIDHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           // The exception is written with its own helper, so the caller can tell the exceptions
           // apart by repository id.
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_ACCOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_ACCOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_USER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_USERHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // createSplitChargingSession
       {
         try {
           org.csapi.cs.IpAppChargingSession appChargingSession = org.csapi.cs.IpAppChargingSessionHelper.read(in);
           String sessionDescription = in.read_string();
           org.csapi.cs.TpMerchantAccountID merchantAccount = org.csapi.cs.TpMerchantAccountIDHelper.read(in);
           // The users arrive as a sequence. This is the only field that differs from
           // createChargingSession.
           org.csapi.TpAddress[] users = org.csapi.TpAddressSetHelper.read(in);
           org.csapi.cs.TpCorrelationID correlationID = org.csapi.cs.TpCorrelationIDHelper.read(in);
           org.csapi.cs.TpChargingSessionID $result = this.createSplitChargingSession (appChargingSession, sessionDescription, merchantAccount, users, correlationID);
           out = $rh.createReply();
           org.csapi.cs.TpChargingSessionIDHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_ACCOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_ACCOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_USER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_USERHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // setCallback
       {
         try {
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
           this.setCallback (appInterface);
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

       case 3:  // setCallbackWithSessionID
       {
         try {
           // The interface is read before the session ID.
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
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

       default:
         // Reached only if the table holds a number that has no case here.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/cs/IpChargingManager:1.0",
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy of the id list, most derived first, so callers cannot change the shared
    // array.
    return (String[])__ids.clone ();
  }

  public org.csapi.cs.IpChargingManager _this()
  {
    // Returns this servant's reference narrowed to IpChargingManager. narrow throws BAD_PARAM on a
    // type mismatch.
    return org.csapi.cs.IpChargingManagerHelper.narrow(
    super._this_object());
  }

  public org.csapi.cs.IpChargingManager _this(org.omg.CORBA.ORB orb)
  {
    // Same as _this(), with the ORB given explicitly.
    return org.csapi.cs.IpChargingManagerHelper.narrow(
    super._this_object(orb));
  }


} // class IpChargingManagerPOA
