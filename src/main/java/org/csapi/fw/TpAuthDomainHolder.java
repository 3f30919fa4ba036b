package org.csapi.fw;

/**
 * Holder for passing a TpAuthDomain as an out or inout argument. value stays null until set or
 * read.
 */
public final class TpAuthDomainHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.fw.TpAuthDomain value = null;

  public TpAuthDomainHolder ()
  {
  }

  public TpAuthDomainHolder (org.csapi.fw.TpAuthDomain initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.fw.TpAuthDomainHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.fw.TpAuthDomainHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.fw.TpAuthDomainHelper.type ();
  }

}
