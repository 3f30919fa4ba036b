package org.csapi.fw.fw_access.trust_and_security;

/**
 * Object reference type. It combines the operations interface with IpInterface and marks the type
 * as an IDL entity.
 */
public interface IpAccess extends IpAccessOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpAccess
