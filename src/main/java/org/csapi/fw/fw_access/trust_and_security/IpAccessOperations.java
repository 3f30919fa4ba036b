package org.csapi.fw.fw_access.trust_and_security;

/**
 * Operations that a servant must implement. IpAccessPOA dispatches incoming requests to these
 * methods.
 */
public interface IpAccessOperations extends org.csapi.IpInterfaceOperations
{
  String[] listInterfaces () throws org.csapi.TpCommonExceptions;
  org.csapi.IpInterface obtainInterface (String interfaceName) throws org.csapi.TpCommonExceptions;
} // interface IpAccessOperations
