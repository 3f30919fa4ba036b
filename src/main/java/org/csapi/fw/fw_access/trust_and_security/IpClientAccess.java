package org.csapi.fw.fw_access.trust_and_security;

/**
 * Remote reference type for IpClientAccessOperations, marshalled through IpClientAccessHelper.
 */
public interface IpClientAccess extends IpClientAccessOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpClientAccess
