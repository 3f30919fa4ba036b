package org.telvivex;

public final class TpAddressPlanHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.TpAddressPlan value = null;

  public TpAddressPlanHolder ()
  {
  }

  public TpAddressPlanHolder (org.telvivex.TpAddressPlan initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.TpAddressPlanHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.TpAddressPlanHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.TpAddressPlanHelper.type ();
  }

}
