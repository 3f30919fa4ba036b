package org.csapi.fw.fw_service.service_lifecycle;

/**
 * Client-side proxy for IpServiceInstanceLifecycleManager.
 */
public class _IpServiceInstanceLifecycleManagerStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager
{

  public org.csapi.IpService createServiceManager (String application, org.csapi.fw.TpServiceProperty[] serviceProperties, String serviceInstanceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_PROPERTY
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // A two-way request, so the caller waits for the reply.
               org.omg.CORBA.portable.OutputStream $out = _request ("createServiceManager", true);
               // Write order must match the reads in IpServiceInstanceLifecycleManagerPOA._invoke.
               $out.write_string(application);
               org.csapi.fw.TpServicePropertyListHelper.write($out, serviceProperties);
               $out.write_string(serviceInstanceID);
               $in = _invoke ($out);
               org.csapi.IpService $result = org.csapi.IpServiceHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // Only these two IDs map to declared exceptions. Any other becomes MARSHAL carrying
               // the ID.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_PROPERTY:1.0"))
                  throw org.csapi.fw.P_INVALID_PROPERTYHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Sends the call again from scratch when the ORB asks for it to be remarshalled.
               return createServiceManager (application, serviceProperties, serviceInstanceID);
            } finally {
                // Releases the reply on every exit, even when $in is still null.
                _releaseReply ($in);
            }
  } // createServiceManager

  public void destroyServiceManager (String serviceInstance) throws org.csapi.TpCommonExceptions
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("destroyServiceManager", true);
               $out.write_string(serviceInstance);
               $in = _invoke ($out);
               // No result is read back. A normal reply is the only sign of success.
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Retries the whole call. Each retry is a fresh request with the same argument.
               destroyServiceManager (serviceInstance);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // destroyServiceManager

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_service/service_lifecycle/IpServiceInstanceLifecycleManager:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    // Returns a copy so callers cannot change the shared ID list.
    return (String[])__ids.clone ();
  }

} // class _IpServiceInstanceLifecycleManagerStub
