package org.telvivex.cs;

public final class TpMerchantAccountIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpMerchantAccountID value = null;

  public TpMerchantAccountIDHolder ()
  {
  }

  public TpMerchantAccountIDHolder (org.telvivex.cs.TpMerchantAccountID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpMerchantAccountIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpMerchantAccountIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpMerchantAccountIDHelper.type ();
  }

}
