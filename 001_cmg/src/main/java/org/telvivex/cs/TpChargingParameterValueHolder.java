package org.telvivex.cs;

public final class TpChargingParameterValueHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingParameterValue value = null;

  public TpChargingParameterValueHolder ()
  {
  }

  public TpChargingParameterValueHolder (org.telvivex.cs.TpChargingParameterValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingParameterValueHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingParameterValueHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingParameterValueHelper.type ();
  }

}
