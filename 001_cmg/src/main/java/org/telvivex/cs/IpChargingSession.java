package org.telvivex.cs;

public interface IpChargingSession extends IpChargingSessionOperations, org.telvivex.IpService, org.omg.CORBA.portable.IDLEntity
{
} // interface IpChargingSession
