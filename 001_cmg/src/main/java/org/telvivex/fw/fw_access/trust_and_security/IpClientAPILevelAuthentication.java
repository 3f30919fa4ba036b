package org.telvivex.fw.fw_access.trust_and_security;

public interface IpClientAPILevelAuthentication extends IpClientAPILevelAuthenticationOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpClientAPILevelAuthentication
