package org.telvivex.fw.fw_access.trust_and_security;

public interface IpAccessOperations extends org.telvivex.IpInterfaceOperations
{
  String[] listInterfaces () throws org.telvivex.TpCommonExceptions;
  org.telvivex.IpInterface obtainInterface (String interfaceName) throws org.telvivex.TpCommonExceptions;
} // interface IpAccessOperations
