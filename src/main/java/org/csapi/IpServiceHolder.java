package org.csapi;

/**
 * Mutable box for an IpService reference, used for out and inout parameters; value starts null.
 */
public final class IpServiceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.IpService value = null;

  public IpServiceHolder ()
  {
  }

  public IpServiceHolder (org.csapi.IpService initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.IpServiceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.IpServiceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.IpServiceHelper.type ();
  }

}
