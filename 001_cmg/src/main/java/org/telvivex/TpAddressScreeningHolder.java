package org.telvivex;

public final class TpAddressScreeningHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpAddressScreening value = null;

  public TpAddressScreeningHolder ()
  {
  }

  public TpAddressScreeningHolder (org.telvivex.TpAddressScreening initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpAddressScreeningHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpAddressScreeningHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpAddressScreeningHelper.type ();
  }

}
