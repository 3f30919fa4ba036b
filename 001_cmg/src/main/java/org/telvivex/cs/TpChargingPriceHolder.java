package org.telvivex.cs;

public final class TpChargingPriceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingPrice value = null;

  public TpChargingPriceHolder ()
  {
  }

  public TpChargingPriceHolder (org.telvivex.cs.TpChargingPrice initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingPriceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingPriceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingPriceHelper.type ();
  }

}
