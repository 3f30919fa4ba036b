package org.csapi.fw.fw_service.service_registration;

/**
 * Remote reference type; its operations come from IpFwServiceRegistrationOperations.
 */
public interface IpFwServiceRegistration extends IpFwServiceRegistrationOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpFwServiceRegistration
