package org.csapi.cs;

/**
 * Holder for an IpAppChargingSession reference. value is null until assigned or read.
 */
public final class IpAppChargingSessionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.IpAppChargingSession value = null;

  public IpAppChargingSessionHolder ()
  {
  }

  public IpAppChargingSessionHolder (org.csapi.cs.IpAppChargingSession initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.IpAppChargingSessionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.IpAppChargingSessionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.IpAppChargingSessionHelper.type ();
  }

}
