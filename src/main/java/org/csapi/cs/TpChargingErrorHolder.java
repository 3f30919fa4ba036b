package org.csapi.cs;

/**
 * Out or inout wrapper for TpChargingError. Set value before _write, which reads its ordinal.
 */
public final class TpChargingErrorHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingError value = null;

  public TpChargingErrorHolder ()
  {
  }

  public TpChargingErrorHolder (org.csapi.cs.TpChargingError initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingErrorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingErrorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingErrorHelper.type ();
  }

}
