package org.telvivex.cs;

public final class TpVolume implements org.omg.CORBA.portable.IDLEntity
{
  public org.telvivex.cs.TpAmount Amount = null;
  public int Unit = (int)0;

  public TpVolume ()
  {
  } // ctor

  public TpVolume (org.telvivex.cs.TpAmount _Amount,
    int _Unit)
  {
    Amount = _Amount;
    Unit = _Unit;
  } // ctor

} // class TpVolume
