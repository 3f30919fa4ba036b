package org.telvivex;

public final class IpInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.IpInterface value = null;

  public IpInterfaceHolder ()
  {
  }

  public IpInterfaceHolder (org.telvivex.IpInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.IpInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.IpInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.IpInterfaceHelper.type ();
  }

}
