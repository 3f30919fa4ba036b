package org.telvivex.fw.fw_access.trust_and_security;

public final class IpInitialHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.fw_access.trust_and_security.IpInitial value = null;

  public IpInitialHolder ()
  {
  }

  public IpInitialHolder (org.telvivex.fw.fw_access.trust_and_security.IpInitial initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.fw_access.trust_and_security.IpInitialHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.fw_access.trust_and_security.IpInitialHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.fw_access.trust_and_security.IpInitialHelper.type ();
  }

}
