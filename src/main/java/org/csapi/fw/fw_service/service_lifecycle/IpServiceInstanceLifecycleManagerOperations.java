package org.csapi.fw.fw_service.service_lifecycle;

/**
 * Operations a servant implements and a stub forwards. Both sides must keep these signatures in
 * step.
 */
public interface IpServiceInstanceLifecycleManagerOperations extends org.csapi.IpInterfaceOperations
{
  org.csapi.IpService createServiceManager (String application, org.csapi.fw.TpServiceProperty[] serviceProperties, String serviceInstanceID) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_PROPERTY;
  void destroyServiceManager (String serviceInstance) throws org.csapi.TpCommonExceptions;
} // interface IpServiceInstanceLifecycleManagerOperations
