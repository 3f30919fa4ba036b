package org.csapi;

/**
 * Holder for a TpAddress array. value is null until assigned or read, and _write needs it set.
 */
public final class TpAddressSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpAddress[] value = null;

  public TpAddressSetHolder ()
  {
  }

  public TpAddressSetHolder (org.csapi.TpAddress[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpAddressSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpAddressSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpAddressSetHelper.type ();
  }

}
