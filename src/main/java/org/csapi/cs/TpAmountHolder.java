package org.csapi.cs;

/**
 * Out or inout wrapper for TpAmount. Set value before _write, because TpAmountHelper.write reads
 * its fields directly.
 */
public final class TpAmountHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpAmount value = null;

  public TpAmountHolder ()
  {
  }

  public TpAmountHolder (org.csapi.cs.TpAmount initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpAmountHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpAmountHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpAmountHelper.type ();
  }

}
