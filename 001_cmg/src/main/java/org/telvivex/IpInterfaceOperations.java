package org.telvivex;

public interface IpInterfaceOperations 
{

} // interface IpInterfaceOperations
