package org.csapi.cs;

/**
 * Holder for passing a TpChargingParameterValueType as an out or inout parameter. _read replaces
 * value. _write needs value set.
 */
public final class TpChargingParameterValueTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingParameterValueType value = null;

  public TpChargingParameterValueTypeHolder ()
  {
  }

  public TpChargingParameterValueTypeHolder (org.csapi.cs.TpChargingParameterValueType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingParameterValueTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingParameterValueTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingParameterValueTypeHelper.type ();
  }

}
