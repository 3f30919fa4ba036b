package org.telvivex.cs;

public final class IpAppChargingSessionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.IpAppChargingSession value = null;

  public IpAppChargingSessionHolder ()
  {
  }

  public IpAppChargingSessionHolder (org.telvivex.cs.IpAppChargingSession initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.IpAppChargingSessionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.IpAppChargingSessionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.IpAppChargingSessionHelper.type ();
  }

}
