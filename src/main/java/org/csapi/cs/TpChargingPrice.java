package org.csapi.cs;

/**
 * A struct of a currency string and a TpAmount. Both fields start as null.
 */
public final class TpChargingPrice implements org.omg.CORBA.portable.IDLEntity
{
  public String Currency = null;
  public org.csapi.cs.TpAmount Amount = null;

  public TpChargingPrice ()
  {
  } // ctor

  public TpChargingPrice (String _Currency,
    org.csapi.cs.TpAmount _Amount)
  {
    Currency = _Currency;
    Amount = _Amount;
  } // ctor

} // class TpChargingPrice
