package org.telvivex.cs;

public interface IpAppChargingSession extends IpAppChargingSessionOperations, org.telvivex.IpInterface, org.omg.CORBA.portable.IDLEntity
{
} // interface IpAppChargingSession
