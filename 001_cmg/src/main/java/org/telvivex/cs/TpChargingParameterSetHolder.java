package org.telvivex.cs;

public final class TpChargingParameterSetHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingParameter[] value = null;

  public TpChargingParameterSetHolder ()
  {
  }

  public TpChargingParameterSetHolder (org.telvivex.cs.TpChargingParameter[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingParameterSetHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingParameterSetHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingParameterSetHelper.type ();
  }

}
