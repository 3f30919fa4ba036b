package org.csapi.fw.fw_access.trust_and_security;

/**
 * Out/inout carrier for an IpClientAccess reference. value is null until it is set or read.
 */
public final class IpClientAccessHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_access.trust_and_security.IpClientAccess value = null;

  public IpClientAccessHolder ()
  {
  }

  public IpClientAccessHolder (org.csapi.fw.fw_access.trust_and_security.IpClientAccess initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper.type ();
  }

}
