package org.csapi.fw;

/**
 * Streamable holder for a TpDomainID, used to pass the value as an out or inout argument. The
 * value stays null until it is set or read.
 */
public final class TpDomainIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.TpDomainID value = null;

  public TpDomainIDHolder ()
  {
  }

  public TpDomainIDHolder (org.csapi.fw.TpDomainID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpDomainIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpDomainIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpDomainIDHelper.type ();
  }

}
