package org.csapi.fw.fw_service.service_lifecycle;

/**
 * Server-side base class. Subclasses implement the operations, and _invoke turns each incoming
 * request into a call on them.
 */
public abstract class IpServiceInstanceLifecycleManagerPOA extends org.omg.PortableServer.Servant
 implements org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    // Each number here must match a case in the switch in _invoke.
    _methods.put ("createServiceManager", new java.lang.Integer (0));
    _methods.put ("destroyServiceManager", new java.lang.Integer (1));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An operation name not in the table is rejected with BAD_OPERATION before any argument is
    // read.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // createServiceManager
       {
         try {
           // Reads follow the stub's write order. Changing one side alone corrupts the arguments.
           String application = in.read_string();
           org.csapi.fw.TpServiceProperty[] serviceProperties = org.csapi.fw.TpServicePropertyListHelper.read(in);
           String serviceInstanceID = in.read_string();
           org.csapi.IpService $result = this.createServiceManager (application, serviceProperties, serviceInstanceID);
           // The normal reply is created only after the call returns, so a declared exception gets
           // an exception reply instead. Undeclared exceptions leave this method for the ORB.
           out = $rh.createReply();
           org.csapi.IpServiceHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.fw.P_INVALID_PROPERTY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.fw.P_INVALID_PROPERTYHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // destroyServiceManager
       {
         try {
           String serviceInstance = in.read_string();
           // Nothing is written after the reply header because the operation returns void.
           this.destroyServiceManager (serviceInstance);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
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
    "IDL:org/csapi/fw/fw_service/service_lifecycle/IpServiceInstanceLifecycleManager:1.0",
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
  public org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager _this()
  {
    return org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.narrow(
    super._this_object());
  }

  public org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager _this(org.omg.CORBA.ORB orb)
  {
    return org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.narrow(
    super._this_object(orb));
  }


} // class IpServiceInstanceLifecycleManagerPOA
