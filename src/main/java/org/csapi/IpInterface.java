package org.csapi;

/**
 * Adds no operations of its own; it joins the CORBA object and IDL-entity roles under one type.
 */
public interface IpInterface extends IpInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IpInterface
