package org.csapi.fw.fw_access.trust_and_security;

public interface IpClientAccessOperations extends org.csapi.IpInterfaceOperations
{
  /**
   * Arguments are marshalled in this order: text, algorithm, then signature bytes.
   */
  void terminateAccess (String terminationText, String signingAlgorithm, byte[] digitalSignature) throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_SIGNING_ALGORITHM, org.csapi.fw.P_INVALID_SIGNATURE;
} // interface IpClientAccessOperations
