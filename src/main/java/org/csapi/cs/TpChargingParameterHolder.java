package org.csapi.cs;

/**
 * Out or inout wrapper for TpChargingParameter. _read replaces value with a newly built struct.
 */
public final class TpChargingParameterHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpChargingParameter value = null;

  public TpChargingParameterHolder ()
  {
  }

  public TpChargingParameterHolder (org.csapi.cs.TpChargingParameter initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpChargingParameterHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpChargingParameterHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpChargingParameterHelper.type ();
  }

}
