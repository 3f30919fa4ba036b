package org.csapi.fw.fw_access.trust_and_security;

/**
 * Operations that a servant must implement. IpAPILevelAuthenticationPOA dispatches incoming
 * requests to these methods.
 */
public interface IpAPILevelAuthenticationOperations extends org.csapi.IpInterfaceOperations
{
  String selectEncryptionMethod (String encryptionCaps) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_AUTH_TYPE;
  org.csapi.IpInterface requestAccess (String accessType, org.csapi.IpInterface clientAccessInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE;
} // interface IpAPILevelAuthenticationOperations
