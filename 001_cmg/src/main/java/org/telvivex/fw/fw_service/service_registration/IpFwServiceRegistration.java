package org.telvivex.fw.fw_service.service_registration;

public interface IpFwServiceRegistration extends IpFwServiceRegistrationOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpFwServiceRegistration
