package org.telvivex.fw.fw_service.service_lifecycle;

public interface IpServiceInstanceLifecycleManagerOperations extends org.telvivex.IpInterfaceOperations
{
  org.telvivex.IpService createServiceManager (String application, org.telvivex.fw.TpServiceProperty[] serviceProperties, String serviceInstanceID) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_PROPERTY;
  void destroyServiceManager (String serviceInstance) throws org.telvivex.TpCommonExceptions;
} // interface IpServiceInstanceLifecycleManagerOperations
