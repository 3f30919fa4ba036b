package org.telvivex.fw.fw_access.trust_and_security;

public final class IpClientAccessHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.fw_access.trust_and_security.IpClientAccess value = null;

  public IpClientAccessHolder ()
  {
  }

  public IpClientAccessHolder (org.telvivex.fw.fw_access.trust_and_security.IpClientAccess initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.fw_access.trust_and_security.IpClientAccessHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.fw_access.trust_and_security.IpClientAccessHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.fw_access.trust_and_security.IpClientAccessHelper.type ();
  }

}
