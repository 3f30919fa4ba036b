package org.csapi.fw.fw_access.trust_and_security;

public interface IpClientAPILevelAuthenticationOperations extends org.csapi.IpInterfaceOperations
{
  /**
   * No user exceptions are declared, so failures reach the caller only as CORBA system exceptions.
   */
  byte[] authenticate (byte[] challenge);
  byte[] challenge (byte[] challenge);
  void abortAuthentication ();
  void authenticationSucceeded ();
} // interface IpClientAPILevelAuthenticationOperations
