package org.telvivex;

public interface IpServiceOperations extends org.telvivex.IpInterfaceOperations
{
  void setCallback (org.telvivex.IpInterface appInterface) throws org.telvivex.TpCommonExceptions, org.telvivex.P_INVALID_INTERFACE_TYPE;
  void setCallbackWithSessionID (org.telvivex.IpInterface appInterface, int sessionID) throws org.telvivex.TpCommonExceptions, org.telvivex.P_INVALID_SESSION_ID, org.telvivex.P_INVALID_INTERFACE_TYPE;
} // interface IpServiceOperations
