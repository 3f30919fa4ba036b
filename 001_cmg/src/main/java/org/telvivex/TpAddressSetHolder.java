package org.telvivex;

public final class TpAddressSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpAddress[] value = null;

  public TpAddressSetHolder ()
  {
  }

  public TpAddressSetHolder (org.telvivex.TpAddress[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpAddressSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpAddressSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpAddressSetHelper.type ();
  }

}
