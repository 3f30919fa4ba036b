package org.telvivex.cs;

public interface IpChargingManager extends IpChargingManagerOperations, org.telvivex.IpService, org.omg.CORBA.portable.IDLEntity
{
} // interface IpChargingManager
