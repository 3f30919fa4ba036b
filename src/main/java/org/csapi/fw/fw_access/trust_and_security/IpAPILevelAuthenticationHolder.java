package org.csapi.fw.fw_access.trust_and_security;

/**
 * Streamable holder for IpAPILevelAuthentication references. The value is null until it is set or
 * read.
 */
public final class IpAPILevelAuthenticationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication value = null;

  public IpAPILevelAuthenticationHolder ()
  {
  }

  public IpAPILevelAuthenticationHolder (org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.type ();
  }

}
