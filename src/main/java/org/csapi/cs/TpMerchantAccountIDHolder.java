package org.csapi.cs;

/**
 * Holder for passing a TpMerchantAccountID as an out or inout parameter. _read replaces value.
 * _write uses the current value.
 */
public final class TpMerchantAccountIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpMerchantAccountID value = null;

  public TpMerchantAccountIDHolder ()
  {
  }

  public TpMerchantAccountIDHolder (org.csapi.cs.TpMerchantAccountID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpMerchantAccountIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpMerchantAccountIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpMerchantAccountIDHelper.type ();
  }

}
