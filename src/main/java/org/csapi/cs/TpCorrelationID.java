package org.csapi.cs;

/**
 * A struct of two ints, CorrelationID and CorrelationType, both defaulting to 0.
 */
public final class TpCorrelationID implements org.omg.CORBA.portable.IDLEntity
{
  public int CorrelationID = (int)0;
  public int CorrelationType = (int)0;

  public TpCorrelationID ()
  {
  } // ctor

  public TpCorrelationID (int _CorrelationID,
    int _CorrelationType)
  {
    CorrelationID = _CorrelationID;
    CorrelationType = _CorrelationType;
  } // ctor

} // class TpCorrelationID
