package org.telvivex.fw.fw_access.trust_and_security;

public interface IpInitialOperations extends org.telvivex.IpInterfaceOperations
{
  org.telvivex.fw.TpAuthDomain initiateAuthentication (org.telvivex.fw.TpAuthDomain clientDomain, String authType) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_DOMAIN_ID, org.telvivex.P_INVALID_INTERFACE_TYPE, org.telvivex.fw.P_INVALID_AUTH_TYPE;
} // interface IpInitialOperations
