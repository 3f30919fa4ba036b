package org.telvivex.fw.fw_access.trust_and_security;

public interface IpAPILevelAuthentication extends IpAPILevelAuthenticationOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpAPILevelAuthentication
