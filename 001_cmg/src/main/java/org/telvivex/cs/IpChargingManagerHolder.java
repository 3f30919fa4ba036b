package org.telvivex.cs;

public final class IpChargingManagerHolder implements org.omg.CORBA.portable.Streamable
{
  public org.telvivex.cs.IpChargingManager value = null;

  public IpChargingManagerHolder ()
  {
  }

  public IpChargingManagerHolder (org.telvivex.cs.IpChargingManager initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.telvivex.cs.IpChargingManagerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.telvivex.cs.IpChargingManagerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.telvivex.cs.IpChargingManagerHelper.type ();
  }

}
