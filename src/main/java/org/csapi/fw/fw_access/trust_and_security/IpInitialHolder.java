package org.csapi.fw.fw_access.trust_and_security;

/**
 * Out/inout carrier for an IpInitial reference. value is null until it is set by the constructor
 * or by _read.
 */
public final class IpInitialHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.fw_access.trust_and_security.IpInitial value = null;

  public IpInitialHolder ()
  {
  }

  public IpInitialHolder (org.csapi.fw.fw_access.trust_and_security.IpInitial initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.fw_access.trust_and_security.IpInitialHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.fw_access.trust_and_security.IpInitialHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.fw_access.trust_and_security.IpInitialHelper.type ();
  }

}
