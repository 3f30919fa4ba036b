package org.telvivex.fw.fw_access.trust_and_security;

public final class IpClientAPILevelAuthenticationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication value = null;

  public IpClientAPILevelAuthenticationHolder ()
  {
  }

  public IpClientAPILevelAuthenticationHolder (org.telvivex.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.type ();
  }

}
