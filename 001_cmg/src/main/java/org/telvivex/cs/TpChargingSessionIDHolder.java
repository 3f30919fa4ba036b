package org.telvivex.cs;

public final class TpChargingSessionIDHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.TpChargingSessionID value = null;

  public TpChargingSessionIDHolder ()
  {
  }

  public TpChargingSessionIDHolder (org.telvivex.cs.TpChargingSessionID initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.TpChargingSessionIDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.TpChargingSessionIDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.TpChargingSessionIDHelper.type ();
  }

}
