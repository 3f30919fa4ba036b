package org.csapi;

/**
 * Carries a TpAddressPlan for out and inout parameters. value starts null and must be set before
 * _write, which calls value.value().
 */
public final class TpAddressPlanHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.TpAddressPlan value = null;

  public TpAddressPlanHolder ()
  {
  }

  public TpAddressPlanHolder (org.csapi.TpAddressPlan initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.TpAddressPlanHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.TpAddressPlanHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.TpAddressPlanHelper.type ();
  }

}
