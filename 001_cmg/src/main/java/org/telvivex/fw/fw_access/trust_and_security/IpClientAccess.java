package org.telvivex.fw.fw_access.trust_and_security;

public interface IpClientAccess extends IpClientAccessOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpClientAccess
