package org.csapi.fw.fw_service.service_registration;

/**
 * Server-side base class. Subclasses implement the four operations, and _invoke turns each
 * incoming request into a call on them.
 */
public abstract class IpFwServiceRegistrationPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    // Each number here must match a case in the switch in _invoke. Adding an operation needs both
    // an entry here and a case there.
    _methods.put ("registerService", new java.lang.Integer (0));
    _methods.put ("announceServiceAvailability", new java.lang.Integer (1));
    _methods.put ("unannounceService", new java.lang.Integer (2));
    _methods.put ("unregisterService", new java.lang.Integer (3));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An operation name not in the table is rejected with BAD_OPERATION before any argument is
    // read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // registerService
       {
         try {
           // The type name is read before the property list. This matches the stub's write order,
           // and swapping them breaks decoding.
           String serviceTypeName = in.read_string();
           org.csapi.fw.TpServiceProperty[] servicePropertyList = org.csapi.fw.TpServicePropertyListHelper.read(in);
           String $result = this.registerService (serviceTypeName, servicePropertyList);
           // The reply is created only after registerService returns, so a declared exception gets
           // an exception reply instead of a half-built normal one.
           out = $rh.createReply();
           out.write_string($result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_PROPERTY_TYPE_MISMATCH $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_DUPLICATE_PROPERTY_NAME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_ILLEGAL_SERVICE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_ILLEGAL_SERVICE_TYPEHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_UNKNOWN_SERVICE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_UNKNOWN_SERVICE_TYPEHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_MISSING_MANDATORY_PROPERTY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_MISSING_MANDATORY_PROPERTYHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // announceServiceAvailability
       {
         try {
           String serviceID = in.read_string();
           // The reference is read through the helper's narrow. A reference of the wrong type
           // raises BAD_PARAM before the servant is called, and a null reference reaches the
           // servant as null.
           org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager serviceInstanceLifecycleManagerRef = org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.read(in);
           this.announceServiceAvailability (serviceID, serviceInstanceLifecycleManagerRef);
           // The reply carries no result because the operation returns void.
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_ILLEGAL_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_UNKNOWN_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // unannounceService
       {
         try {
           // Only the serviceID is on the wire for this operation.
           String serviceID = in.read_string();
           this.unannounceService (serviceID);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_ILLEGAL_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_UNKNOWN_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.write (out, $ex);
         }
         break;
       }

       case 3:  // unregisterService
       {
         try {
           // Same argument layout and declared exceptions as unannounceService.
           String serviceID = in.read_string();
           this.unregisterService (serviceID);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_ILLEGAL_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_UNKNOWN_SERVICE_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.write (out, $ex);
         }
         break;
       }

       default:
         // Reached only if _methods holds a number that has no case.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_service/service_registration/IpFwServiceRegistration:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * The most-derived ID comes first, then the base interface. A copy is returned.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gives a typed reference to this servant, narrowed from the object reference the POA supplies.
   */
  public org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration _this()
  {
    return org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper.narrow(
    super._this_object(orb));
  }


} // class IpFwServiceRegistrationPOA
