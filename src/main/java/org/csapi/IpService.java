package org.csapi;

/**
 * IpService operations plus IpInterface, so an IpService can be passed anywhere an IpInterface is
 * expected.
 */
public interface IpService extends IpServiceOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpService
