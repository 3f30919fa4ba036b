package org.csapi.cs;

/**
 * Out or inout wrapper that stores the parameter sequence as a bare array, marshalled through
 * TpChargingParameterSetHelper.
 */
public final class TpChargingParameterSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingParameter[] value = null;

  public TpChargingParameterSetHolder ()
  {
  }

  public TpChargingParameterSetHolder (org.csapi.cs.TpChargingParameter[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingParameterSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingParameterSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingParameterSetHelper.type ();
  }

}
