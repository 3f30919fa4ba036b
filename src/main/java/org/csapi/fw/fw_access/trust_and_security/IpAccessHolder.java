package org.csapi.fw.fw_access.trust_and_security;

/**
 * Streamable holder for IpAccess references. The value is null until it is set or read.
 */
public final class IpAccessHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_access.trust_and_security.IpAccess value = null;

  public IpAccessHolder ()
  {
  }

  public IpAccessHolder (org.csapi.fw.fw_access.trust_and_security.IpAccess initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_access.trust_and_security.IpAccessHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_access.trust_and_security.IpAccessHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpAccessHelper.type ();
  }

}
