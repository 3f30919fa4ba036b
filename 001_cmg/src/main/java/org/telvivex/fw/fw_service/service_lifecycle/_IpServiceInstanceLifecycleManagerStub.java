package org.telvivex.fw.fw_service.service_lifecycle;

public class _IpServiceInstanceLifecycleManagerStub extends org.omg.CORBA.portable.ObjectImpl implements org.telvivex.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager
{

  public org.telvivex.IpService createServiceManager (String application, org.telvivex.fw.TpServiceProperty[] serviceProperties, String serviceInstanceID) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_PROPERTY
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("createServiceManager", true);
               $out.write_string(application);
               org.telvivex.fw.TpServicePropertyListHelper.write($out, serviceProperties);
               $out.write_string(serviceInstanceID);
               $in = _invoke ($out);
               org.telvivex.IpService $result = org.telvivex.IpServiceHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/fw/P_INVALID_PROPERTY:1.0"))
                  throw org.telvivex.fw.P_INVALID_PROPERTYHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return createServiceManager (application, serviceProperties, serviceInstanceID);
            } finally {
                _releaseReply ($in);
            }
  } // createServiceManager

  public void destroyServiceManager (String serviceInstance) throws org.telvivex.TpCommonExceptions
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("destroyServiceManager", true);
               $out.write_string(serviceInstance);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.telvivex.TpCommonExceptionsHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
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
    return (String[])__ids.clone ();
  }

} // class _IpServiceInstanceLifecycleManagerStub
