package org.telvivex;

public final class IpServiceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.IpService value = null;

  public IpServiceHolder ()
  {
  }

  public IpServiceHolder (org.telvivex.IpService initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.IpServiceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.IpServiceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.IpServiceHelper.type ();
  }

}
