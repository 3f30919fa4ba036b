package org.csapi.fw.fw_access.trust_and_security;

/**
 * Remote reference type for IpInitialOperations, marshalled through IpInitialHelper.
 */
public interface IpInitial extends IpInitialOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpInitial
