package org.csapi.cs;

/**
 * Holder for passing a TpChargingParameterValue as an out or inout parameter. _read replaces
 * value. _write with value still null throws NullPointerException in the helper.
 */
public final class TpChargingParameterValueHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingParameterValue value = null;

  public TpChargingParameterValueHolder ()
  {
  }

  public TpChargingParameterValueHolder (org.csapi.cs.TpChargingParameterValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingParameterValueHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingParameterValueHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingParameterValueHelper.type ();
  }

}
