package org.telvivex.cs;

public final class TpChargingParameterHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingParameter value = null;

  public TpChargingParameterHolder ()
  {
  }

  public TpChargingParameterHolder (org.telvivex.cs.TpChargingParameter initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingParameterHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingParameterHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingParameterHelper.type ();
  }

}
