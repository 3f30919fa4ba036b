package org.telvivex.fw.fw_access.trust_and_security;

public interface IpAPILevelAuthenticationOperations extends org.telvivex.IpInterfaceOperations
{
  String selectEncryptionMethod (String encryptionCaps) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_AUTH_TYPE;
  org.telvivex.IpInterface requestAccess (String accessType, org.telvivex.IpInterface clientAccessInterface) throws org.telvivex.TpCommonExceptions, org.telvivex.P_INVALID_INTERFACE_TYPE;
} // interface IpAPILevelAuthenticationOperations
