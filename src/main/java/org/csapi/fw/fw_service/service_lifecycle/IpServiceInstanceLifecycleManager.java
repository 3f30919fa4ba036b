package org.csapi.fw.fw_service.service_lifecycle;

/**
 * Remote reference type; its operations come from IpServiceInstanceLifecycleManagerOperations.
 */
public interface IpServiceInstanceLifecycleManager extends IpServiceInstanceLifecycleManagerOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpServiceInstanceLifecycleManager
