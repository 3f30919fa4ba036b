package org.csapi.cs;

/**
 * A struct pairing a TpChargingPrice with a TpVolume. Both fields start as null.
 */
public final class TpPriceVolume implements org.omg.CORBA.portable.IDLEntity
{
  public org.csapi.cs.TpChargingPrice Price = null;
  public org.csapi.cs.TpVolume Volume = null;

  public TpPriceVolume ()
  {
  } // ctor

  public TpPriceVolume (org.csapi.cs.TpChargingPrice _Price,
    org.csapi.cs.TpVolume _Volume)
  {
    Price = _Price;
    Volume = _Volume;
  } // ctor

} // class TpPriceVolume
