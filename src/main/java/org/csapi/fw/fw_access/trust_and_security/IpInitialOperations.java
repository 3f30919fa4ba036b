package org.csapi.fw.fw_access.trust_and_security;

public interface IpInitialOperations extends org.csapi.IpInterfaceOperations
{
  /**
   * Returns a TpAuthDomain, or throws one of the four declared exceptions instead.
   */
  org.csapi.fw.TpAuthDomain initiateAuthentication (org.csapi.fw.TpAuthDomain clientDomain, String authType) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_DOMAIN_ID, org.csapi.P_INVALID_INTERFACE_TYPE, org.csapi.fw.P_INVALID_AUTH_TYPE;
} // interface IpInitialOperations
