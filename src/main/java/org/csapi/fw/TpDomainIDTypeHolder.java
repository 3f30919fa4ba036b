package org.csapi.fw;

/**
 * Streamable holder for TpDomainIDType out and inout arguments. The value is null until it is set
 * or read.
 */
public final class TpDomainIDTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.TpDomainIDType value = null;

  public TpDomainIDTypeHolder ()
  {
  }

  public TpDomainIDTypeHolder (org.csapi.fw.TpDomainIDType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpDomainIDTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpDomainIDTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpDomainIDTypeHelper.type ();
  }

}
