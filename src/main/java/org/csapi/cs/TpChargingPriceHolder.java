package org.csapi.cs;

/**
 * Holder for passing a TpChargingPrice as an out or inout parameter. _read replaces value. _write
 * uses the current value.
 */
public final class TpChargingPriceHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingPrice value = null;

  public TpChargingPriceHolder ()
  {
  }

  public TpChargingPriceHolder (org.csapi.cs.TpChargingPrice initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingPriceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingPriceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingPriceHelper.type ();
  }

}
