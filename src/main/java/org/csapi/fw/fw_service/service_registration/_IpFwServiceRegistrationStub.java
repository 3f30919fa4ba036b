package org.csapi.fw.fw_service.service_registration;

/**
 * Client-side proxy for IpFwServiceRegistration. Every call is marshalled and sent through the
 * delegate set on this ObjectImpl.
 */
public class _IpFwServiceRegistrationStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration
{

  public String registerService (String serviceTypeName, org.csapi.fw.TpServiceProperty[] servicePropertyList) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_PROPERTY_TYPE_MISMATCH, org.csapi.fw.P_DUPLICATE_PROPERTY_NAME, org.csapi.fw.P_ILLEGAL_SERVICE_TYPE, org.csapi.fw.P_UNKNOWN_SERVICE_TYPE, org.csapi.fw.P_MISSING_MANDATORY_PROPERTY
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // A two-way request, so the caller blocks until the reply or an exception arrives.
               org.omg.CORBA.portable.OutputStream $out = _request ("registerService", true);
               // Write order must match the reads in IpFwServiceRegistrationPOA._invoke: the type
               // name first, then the property list.
               $out.write_string(serviceTypeName);
               org.csapi.fw.TpServicePropertyListHelper.write($out, servicePropertyList);
               $in = _invoke ($out);
               // The single string result is the only data read from a normal reply.
               String $result = $in.read_string();
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // IDs are compared one by one against the declared exceptions. Each must match the
               // server's repository ID exactly, and any unlisted ID becomes MARSHAL carrying that
               // ID.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_PROPERTY_TYPE_MISMATCH:1.0"))
                  throw org.csapi.fw.P_PROPERTY_TYPE_MISMATCHHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_DUPLICATE_PROPERTY_NAME:1.0"))
                  throw org.csapi.fw.P_DUPLICATE_PROPERTY_NAMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_ILLEGAL_SERVICE_TYPE:1.0"))
                  throw org.csapi.fw.P_ILLEGAL_SERVICE_TYPEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_UNKNOWN_SERVICE_TYPE:1.0"))
                  throw org.csapi.fw.P_UNKNOWN_SERVICE_TYPEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_MISSING_MANDATORY_PROPERTY:1.0"))
                  throw org.csapi.fw.P_MISSING_MANDATORY_PROPERTYHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // The ORB asked for the request to be rebuilt, so the whole call is sent again with
               // the same arguments.
               return registerService (serviceTypeName, servicePropertyList);
            } finally {
                // Releases the reply on every exit, including when $in is still null because
                // _invoke failed.
                _releaseReply ($in);
            }
  } // registerService

  public void announceServiceAvailability (String serviceID, org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager serviceInstanceLifecycleManagerRef) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("announceServiceAvailability", true);
               $out.write_string(serviceID);
               // The reference goes through the lifecycle helper. The server reads it back with
               // the same helper and narrows it to the expected type.
               org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper.write($out, serviceInstanceLifecycleManagerRef);
               $in = _invoke ($out);
               // No result is read back. A normal reply is the only sign of success.
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // Of the four declared exceptions, only P_INVALID_INTERFACE_TYPE comes from
               // org/csapi rather than org/csapi/fw.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_ILLEGAL_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_UNKNOWN_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retries the whole call. Each retry is a fresh request with the same arguments.
               announceServiceAvailability (serviceID, serviceInstanceLifecycleManagerRef);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // announceServiceAvailability

  public void unannounceService (String serviceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // Only the serviceID is written, matching the single read on the server side.
               org.omg.CORBA.portable.OutputStream $out = _request ("unannounceService", true);
               $out.write_string(serviceID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_ILLEGAL_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_UNKNOWN_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retries the whole call with the same serviceID.
               unannounceService (serviceID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // unannounceService

  public void unregisterService (String serviceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_ILLEGAL_SERVICE_ID, org.csapi.fw.P_UNKNOWN_SERVICE_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // Same wire layout and declared exceptions as unannounceService. Only the operation
               // name differs.
               org.omg.CORBA.portable.OutputStream $out = _request ("unregisterService", true);
               $out.write_string(serviceID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_ILLEGAL_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_ILLEGAL_SERVICE_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_UNKNOWN_SERVICE_ID:1.0"))
                  throw org.csapi.fw.P_UNKNOWN_SERVICE_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retries the whole call with the same serviceID.
               unregisterService (serviceID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // unregisterService

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_service/service_registration/IpFwServiceRegistration:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Returns a copy so callers cannot change the shared ID list.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpFwServiceRegistrationStub
