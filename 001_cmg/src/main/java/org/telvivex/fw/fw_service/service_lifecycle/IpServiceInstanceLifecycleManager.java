package org.telvivex.fw.fw_service.service_lifecycle;

public interface IpServiceInstanceLifecycleManager extends IpServiceInstanceLifecycleManagerOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpServiceInstanceLifecycleManager
