package org.csapi.cs;

/**
 * Object reference type for the charging manager. Its operations come from
 * IpChargingManagerOperations, and the callback operations come from IpService.
 */
public interface IpChargingManager extends IpChargingManagerOperations, org.csapi.IpService, org.omg.CORBA.portable.IDLEntity
{
} // interface IpChargingManager
