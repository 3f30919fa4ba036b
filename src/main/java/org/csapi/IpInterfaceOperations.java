package org.csapi;

/**
 * Empty because IpInterface declares no operations, so implementors have nothing to supply here.
 */
public interface IpInterfaceOperations 
{

} // interface IpInterfaceOperations
