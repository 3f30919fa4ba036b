package org.telvivex.fw.fw_access.trust_and_security;

public interface IpClientAccessOperations extends org.telvivex.IpInterfaceOperations
{
  void terminateAccess (String terminationText, String signingAlgorithm, byte[] digitalSignature) throws org.telvivex.TpCommonExceptions, org.telvivex.fw.P_INVALID_SIGNING_ALGORITHM, org.telvivex.fw.P_INVALID_SIGNATURE;
} // interface IpClientAccessOperations
