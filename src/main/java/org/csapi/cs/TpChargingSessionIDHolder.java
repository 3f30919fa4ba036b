package org.csapi.cs;

/**
 * Holder for passing a TpChargingSessionID as an out or inout parameter. _read replaces value.
 * _write uses the current value.
 */
public final class TpChargingSessionIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingSessionID value = null;

  public TpChargingSessionIDHolder ()
  {
  }

  public TpChargingSessionIDHolder (org.csapi.cs.TpChargingSessionID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingSessionIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingSessionIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingSessionIDHelper.type ();
  }

}
