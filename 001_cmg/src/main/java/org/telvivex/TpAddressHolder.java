package org.telvivex;

public final class TpAddressHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpAddress value = null;

  public TpAddressHolder ()
  {
  }

  public TpAddressHolder (org.telvivex.TpAddress initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpAddressHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpAddressHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpAddressHelper.type ();
  }

}
