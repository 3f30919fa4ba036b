package org.csapi.cs;

/**
 * Object reference type for a charging session. Its operations come from
 * IpChargingSessionOperations, and the callback operations come from IpService.
 */
public interface IpChargingSession extends IpChargingSessionOperations, org.csapi.IpService, org.omg.CORBA.portable.IDLEntity
{
} // interface IpChargingSession
