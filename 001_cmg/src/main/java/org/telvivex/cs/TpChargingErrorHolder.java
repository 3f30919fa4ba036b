package org.telvivex.cs;

public final class TpChargingErrorHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingError value = null;

  public TpChargingErrorHolder ()
  {
  }

  public TpChargingErrorHolder (org.telvivex.cs.TpChargingError initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingErrorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingErrorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingErrorHelper.type ();
  }

}
