package org.telvivex.cs;

public final class TpChargingPrice implements org.omg.CORBA.portable.IDLEntity
{
  public String Currency = null;
  public org.telvivex.cs.TpAmount Amount = null;

  public TpChargingPrice ()
  {
  } // ctor

  public TpChargingPrice (String _Currency,
    org.telvivex.cs.TpAmount _Amount)
  {
    Currency = _Currency;
    Amount = _Amount;
  } // ctor

} // class TpChargingPrice
