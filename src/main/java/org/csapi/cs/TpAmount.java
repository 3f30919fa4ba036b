package org.csapi.cs;

/**
 * Struct of two CORBA longs. They go on the wire in field order: Number, then Exponent.
 */
public final class TpAmount implements org.omg.CORBA.portable.IDLEntity
{
  public int Number = (int)0;
  public int Exponent = (int)0;

  public TpAmount ()
  {
  } // ctor

  public TpAmount (int _Number,
    int _Exponent)
  {
    Number = _Number;
    Exponent = _Exponent;
  } // ctor

} // class TpAmount
