package org.csapi;

/**
 * Holder for TpAddressScreening out and inout parameters. value stays null until assigned or read,
 * and must be set before _write.
 */
public final class TpAddressScreeningHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpAddressScreening value = null;

  public TpAddressScreeningHolder ()
  {
  }

  public TpAddressScreeningHolder (org.csapi.TpAddressScreening initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpAddressScreeningHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpAddressScreeningHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpAddressScreeningHelper.type ();
  }

}
