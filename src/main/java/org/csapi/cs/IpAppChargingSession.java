package org.csapi.cs;

/**
 * Object reference type. Its operations come from IpAppChargingSessionOperations and its base
 * behaviour from IpInterface.
 */
public interface IpAppChargingSession extends IpAppChargingSessionOperations, org.csapi.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpAppChargingSession
