package org.telvivex.fw.fw_access.trust_and_security;

public interface IpInitial extends IpInitialOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpInitial
