package org.csapi;

/**
 * Mutable box for an IpInterface reference, for out and inout parameters; value may stay null
 * until set.
 */
public final class IpInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.IpInterface value = null;

  public IpInterfaceHolder ()
  {
  }

  public IpInterfaceHolder (org.csapi.IpInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.IpInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.IpInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.IpInterfaceHelper.type ();
  }

}
