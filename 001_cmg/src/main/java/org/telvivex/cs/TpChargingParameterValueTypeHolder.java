package org.telvivex.cs;

public final class TpChargingParameterValueTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingParameterValueType value = null;

  public TpChargingParameterValueTypeHolder ()
  {
  }

  public TpChargingParameterValueTypeHolder (org.telvivex.cs.TpChargingParameterValueType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingParameterValueTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingParameterValueTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingParameterValueTypeHelper.type ();
  }

}
