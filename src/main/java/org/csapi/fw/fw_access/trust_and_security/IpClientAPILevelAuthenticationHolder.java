package org.csapi.fw.fw_access.trust_and_security;

/**
 * Carrier for an IpClientAPILevelAuthentication reference passed as an out or inout parameter. All
 * marshalling is delegated to the helper.
 */
public final class IpClientAPILevelAuthenticationHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication value = null;

  public IpClientAPILevelAuthenticationHolder ()
  {
  }

  public IpClientAPILevelAuthenticationHolder (org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication initialValue)
  {
    value = initialValue;
  }

  /**
   * Replaces value with the reference read from the stream.
   */
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper.type ();
  }

}
