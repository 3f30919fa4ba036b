package org.csapi.cs;

/**
 * Amount starts null; TpVolumeHelper marshals Amount then Unit, in field order.
 */
public final class TpVolume implements org.omg.CORBA.portable.IDLEntity
{
  public org.csapi.cs.TpAmount Amount = null;
  public int Unit = (int)0;

  public TpVolume ()
  {
  } // ctor

  public TpVolume (org.csapi.cs.TpAmount _Amount,
    int _Unit)
  {
    Amount = _Amount;
    Unit = _Unit;
  } // ctor

} // class TpVolume
