package org.csapi;

/**
 * Mutable box for a TpAddress, for out and inout parameters; value is null until set.
 */
public final class TpAddressHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpAddress value = null;

  public TpAddressHolder ()
  {
  }

  public TpAddressHolder (org.csapi.TpAddress initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpAddressHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpAddressHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpAddressHelper.type ();
  }

}
