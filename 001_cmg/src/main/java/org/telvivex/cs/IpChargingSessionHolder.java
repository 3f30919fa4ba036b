package org.telvivex.cs;

public final class IpChargingSessionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.IpChargingSession value = null;

  public IpChargingSessionHolder ()
  {
  }

  public IpChargingSessionHolder (org.telvivex.cs.IpChargingSession initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.IpChargingSessionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.IpChargingSessionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.IpChargingSessionHelper.type ();
  }

}
